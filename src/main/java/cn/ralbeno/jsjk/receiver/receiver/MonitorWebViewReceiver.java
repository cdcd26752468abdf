/*
 * Relays the "monitorWebview" string extra of a "MONITOR_WEBVIEW_ACTION" broadcast to the
 * MonitorWebViewCallback stored by setCallback. Other actions and null intents are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MonitorWebViewCallback;

public class MonitorWebViewReceiver extends BroadcastReceiver {

    private MonitorWebViewCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MONITOR_WEBVIEW_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // A missing extra comes back as null and is passed to the callback as is, with no
                // default applied here.
                String data = intent.getStringExtra("monitorWebview");
                callback.onReceiveMonitorWebView(data);
            }
        }
    }

    public void setCallback(MonitorWebViewCallback callback) {
        this.callback = callback;
    }
}
