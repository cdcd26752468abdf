/*
 * Notifies the registered RefreshTokenCallback when a "REFRESH_TOKEN_ACTION" broadcast arrives,
 * without reading any extras from the intent.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.RefreshTokenCallback;

public class RefreshTokenReceiver extends BroadcastReceiver {

    private RefreshTokenCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped first, so the action lookup below is never made on null.
        if (ObjectUtil.isNull(intent)) return;
        if ("REFRESH_TOKEN_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveRefreshToken();
            }
        }
    }

    public void setCallback(RefreshTokenCallback callback) {
        this.callback = callback;
    }
}
