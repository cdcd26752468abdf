/*
 * No-argument listener that DeviceListRefreshReceiver calls on a DEVICE_LIST_REFRESH_ACTION
 * broadcast.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface DeviceListRefreshCallback {

    void onReceiveDeviceListRefresh();

}
