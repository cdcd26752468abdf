/*
 * Converts a GO_BACK_MONITOR broadcast into a no-argument call on the GoBackMonitorCallback set
 * through setCallback. Other actions and a null intent are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.GoBackMonitorCallback;

public class GoBackMonitorReceiver extends BroadcastReceiver {

    private GoBackMonitorCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("GO_BACK_MONITOR".equals(intent.getAction())) {

            // Without a callback, the broadcast is dropped rather than queued.
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveCreateGoBackMonitor();
            }

        }
    }

    public void setCallback(GoBackMonitorCallback callback) {
        this.callback = callback;
    }
}
