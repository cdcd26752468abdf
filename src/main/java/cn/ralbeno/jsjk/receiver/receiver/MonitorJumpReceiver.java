/*
 * Forwards the "monitorJump" string extra of a "MONITOR_JUMP_ACTION" broadcast to the registered
 * MonitorJumpCallback. Nothing is delivered until setCallback supplies one.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MonitorJumpCallback;

public class MonitorJumpReceiver extends BroadcastReceiver {

    private MonitorJumpCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MONITOR_JUMP_ACTION".equals(intent.getAction())) {
            // The extra is read only after this check, so broadcasts received with no callback set
            // are discarded without touching their extras.
            if (ObjectUtil.isNotNull(callback)) {
                String data = intent.getStringExtra("monitorJump");
                callback.onReceiveMonitorJump(data);
            }
        }
    }

    public void setCallback(MonitorJumpCallback callback) {
        this.callback = callback;
    }
}
