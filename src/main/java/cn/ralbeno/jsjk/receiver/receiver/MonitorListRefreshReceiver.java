/*
 * Triggers the registered MonitorListRefreshCallback when a "MONITOR_LIST_REFRESH_ACTION"
 * broadcast arrives. No extras are read, so the call carries no data.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MonitorListRefreshCallback;

public class MonitorListRefreshReceiver extends BroadcastReceiver {

    private MonitorListRefreshCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MONITOR_LIST_REFRESH_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveMonitorListRefresh();
            }
        }
    }

    /**
     * Only one callback is held: a later call replaces the earlier one, and null disables
     * delivery.
     */
    public void setCallback(MonitorListRefreshCallback callback) {
        this.callback = callback;
    }
}
