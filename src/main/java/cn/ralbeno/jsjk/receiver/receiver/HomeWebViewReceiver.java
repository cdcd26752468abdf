/*
 * Passes the "homeWebview" string extra of a "HOME_WEBVIEW_ACTION" broadcast to the registered
 * HomeWebViewCallback. The callback is held in one field, so only the most recent setCallback
 * target is notified.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.HomeWebViewCallback;

public class HomeWebViewReceiver extends BroadcastReceiver {

    private HomeWebViewCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("HOME_WEBVIEW_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                String data = intent.getStringExtra("homeWebview");
                callback.onReceiveHomeWebView(data);
            }
        }
    }

    /**
     * Setting null stops delivery, because onReceive checks the field before each call.
     */
    public void setCallback(HomeWebViewCallback callback) {
        this.callback = callback;
    }
}
