/*
 * Relays the goBackLogin string extra of a GO_BACK_LOGIN broadcast to the GoBackLoginCallback
 * registered through setCallback.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.GoBackLoginCallback;

public class GoBackLoginReceiver extends BroadcastReceiver {

    private GoBackLoginCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("GO_BACK_LOGIN".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                // Null if the sender left the extra out, so the callback must cope with that.
                String goBackLogin = intent.getStringExtra("goBackLogin");
                callback.onReceiveCreateGoBackLogin(goBackLogin);
            }

        }
    }

    public void setCallback(GoBackLoginCallback callback) {
        this.callback = callback;
    }
}
