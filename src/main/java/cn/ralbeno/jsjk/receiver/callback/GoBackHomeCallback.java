/*
 * No-argument listener that GoBackHomeReceiver calls when a GO_BACK_HOME broadcast arrives.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface GoBackHomeCallback {

    void onReceiveCreateGoBackHome();

}
