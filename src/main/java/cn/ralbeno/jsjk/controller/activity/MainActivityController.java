/*
 * Declares one handler that receives a message string along with the main activity it acts on.
 */
package cn.ralbeno.jsjk.controller.activity;

import cn.ralbeno.jsjk.MainActivity;

public interface MainActivityController {

    void onReceiveMainWebView(MainActivity mainActivity,String msg);
}
