/*
 * Single-method listener receiving one String named menu, with no return value.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface SetMenuSelectedCallback {

    void onReceiveSetMenuSelected(String menu);

}
