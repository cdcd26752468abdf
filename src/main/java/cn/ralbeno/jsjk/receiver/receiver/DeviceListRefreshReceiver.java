/*
 * Turns a DEVICE_LIST_REFRESH_ACTION broadcast into a no-argument call on the callback set through
 * setCallback. The intent carries no data that is read here.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.DeviceListRefreshCallback;

public class DeviceListRefreshReceiver extends BroadcastReceiver {

    private DeviceListRefreshCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards against a null intent. The action string is compared constant-first, so a null
        // action simply fails the match.
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("DEVICE_LIST_REFRESH_ACTION".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveDeviceListRefresh();
            }

        }
    }

    public void setCallback(DeviceListRefreshCallback callback) {
        this.callback = callback;
    }
}
