/*
 * Converts a GET_TOKEN_ACTION broadcast into a no-argument call on the GetTokenCallback set
 * through setCallback. Other actions are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.GetTokenCallback;

public class GetTokenReceiver extends BroadcastReceiver {

    private GetTokenCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("GET_TOKEN_ACTION".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveCreateGetToken();
            }

        }
    }

    /**
     * Replaces any earlier callback. Passing null stops forwarding.
     */
    public void setCallback(GetTokenCallback callback) {
        this.callback = callback;
    }
}
