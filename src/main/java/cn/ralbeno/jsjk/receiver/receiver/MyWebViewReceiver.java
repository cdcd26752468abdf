/*
 * Forwards the "myWebview" string extra of a "MY_WEBVIEW_ACTION" broadcast to the registered
 * MyWebViewCallback. Null intents, other actions, and broadcasts received before a callback exists
 * are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MyWebViewCallback;

public class MyWebViewReceiver extends BroadcastReceiver {

    private MyWebViewCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MY_WEBVIEW_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // Returns null when the extra is missing, and that null reaches the callback
                // unchanged.
                String data = intent.getStringExtra("myWebview");
                callback.onReceiveMyWebView(data);
            }
        }
    }

    public void setCallback(MyWebViewCallback callback) {
        this.callback = callback;
    }
}
