/*
 * No-argument listener that GoBackWarningReceiver calls when a GO_BACK_WARNING broadcast arrives.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface GoBackWarningCallback {

    void onReceiveCreateGoBackWarning();

}
