/*
 * Calls the registered OpenLoadingCallback each time an "OPEN_LOADING_ACTION" broadcast is
 * received. No extras are read, so every matching broadcast causes the same call.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.OpenLoadingCallback;

public class OpenLoadingReceiver extends BroadcastReceiver {

    private OpenLoadingCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("OPEN_LOADING_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveOpenLoading();
            }
        }
    }

    /**
     * Overwrites any earlier callback; while null is set, onReceive skips the call.
     */
    public void setCallback(OpenLoadingCallback callback) {
        this.callback = callback;
    }
}
