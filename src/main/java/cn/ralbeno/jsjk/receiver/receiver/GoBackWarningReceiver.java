/*
 * Converts a GO_BACK_WARNING broadcast into a no-argument call on the GoBackWarningCallback set
 * through setCallback. Other actions and a null intent are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.GoBackWarningCallback;

public class GoBackWarningReceiver extends BroadcastReceiver {

    private GoBackWarningCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("GO_BACK_WARNING".equals(intent.getAction())) {

            // Without a callback, the broadcast is dropped rather than queued.
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveCreateGoBackWarning();
            }

        }
    }

    public void setCallback(GoBackWarningCallback callback) {
        this.callback = callback;
    }
}
