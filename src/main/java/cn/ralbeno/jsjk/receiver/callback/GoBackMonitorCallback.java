/*
 * No-argument listener that GoBackMonitorReceiver calls when a GO_BACK_MONITOR broadcast arrives.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface GoBackMonitorCallback {

    void onReceiveCreateGoBackMonitor();

}
