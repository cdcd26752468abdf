/*
 * Turns an EARLY_WARNING_LIST_REFRESH_ACTION broadcast into a call on the registered
 * EarlyWarningRefreshCallback, taking no data from the intent.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.EarlyWarningRefreshCallback;

public class EarlyWarningListRefreshReceiver extends BroadcastReceiver {

    private EarlyWarningRefreshCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("EARLY_WARNING_LIST_REFRESH_ACTION".equals(intent.getAction())) {

            // With no callback set, the broadcast is consumed without effect, so setCallback must
            // run before any refresh is sent.
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveEarlyWarningRefresh();
            }

        }
    }

    public void setCallback(EarlyWarningRefreshCallback callback) {
        this.callback = callback;
    }
}
