/*
 * Listener receiving the isHideMenu extra from HideMenuReceiver as a string, not as a boolean.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface HideMenuCallback {

    void onReceiveCreateHideMenu(String isHideMenu);

}
