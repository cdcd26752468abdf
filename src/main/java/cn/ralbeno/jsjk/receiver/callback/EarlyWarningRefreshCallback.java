/*
 * No-argument listener that EarlyWarningListRefreshReceiver calls on
 * EARLY_WARNING_LIST_REFRESH_ACTION broadcasts.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface EarlyWarningRefreshCallback {

    void onReceiveEarlyWarningRefresh();

}
