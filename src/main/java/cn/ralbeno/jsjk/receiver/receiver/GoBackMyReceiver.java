/*
 * Converts a GO_BACK_MY broadcast into a no-argument call on the callback set through setCallback.
 * Other actions are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.GoBackMyCallback;

public class GoBackMyReceiver extends BroadcastReceiver {

    private GoBackMyCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("GO_BACK_MY".equals(intent.getAction())) {

            // A broadcast that arrives before setCallback is lost.
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveCreateGoBackMy();
            }

        }
    }

    public void setCallback(GoBackMyCallback callback) {
        this.callback = callback;
    }
}
