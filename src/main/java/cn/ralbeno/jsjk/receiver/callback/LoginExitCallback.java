/*
 * Single-method listener whose one method takes no arguments and returns nothing.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface LoginExitCallback {

    void onReceiveLoginExitSelected();

}
