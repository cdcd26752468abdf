/*
 * Relays the getUserAgreement string extra of a GET_USER_AGREEMENT broadcast to the registered
 * callback. Unlike some sibling receivers, this action name has no _ACTION suffix.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.GetUserAgreementCallback;

public class GetUserAgreementReceiver extends BroadcastReceiver {

    private GetUserAgreementCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("GET_USER_AGREEMENT".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                // Null when the extra is absent, and passed on unchecked.
                String getUserAgreement = intent.getStringExtra("getUserAgreement");
                callback.onReceiveCreateGetUserAgreement(getUserAgreement);
            }

        }
    }

    public void setCallback(GetUserAgreementCallback callback) {
        this.callback = callback;
    }
}
