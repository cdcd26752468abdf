/*
 * Hands the "mainWebview" string extra of a "MAIN_WEBVIEW_ACTION" broadcast to the
 * MainWebViewCallback set through setCallback, ignoring null intents and other actions.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MainWebViewCallback;

public class MainWebViewReceiver extends BroadcastReceiver {

    private MainWebViewCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        // Because equals is called on the literal, an intent that has no action fails the match
        // instead of throwing.
        if ("MAIN_WEBVIEW_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                String data = intent.getStringExtra("mainWebview");
                callback.onReceiveMainWebView(data);
            }
        }
    }

    public void setCallback(MainWebViewCallback callback) {
        this.callback = callback;
    }
}
