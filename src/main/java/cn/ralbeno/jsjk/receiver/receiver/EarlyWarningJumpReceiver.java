/*
 * Relays the earlyWarningJump string extra of an EARLY_WARNING_JUMP_ACTION broadcast to the
 * callback set through setCallback.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.EarlyWarningJumpCallback;

public class EarlyWarningJumpReceiver extends BroadcastReceiver {

    private EarlyWarningJumpCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("EARLY_WARNING_JUMP_ACTION".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                // Read only when a callback exists. getStringExtra yields null if the sender
                // omitted the extra, and that null is forwarded as is.
                String earlyWarningJump = intent.getStringExtra("earlyWarningJump");
                callback.onReceiveEarlyWarningJump(earlyWarningJump);
            }

        }
    }

    public void setCallback(EarlyWarningJumpCallback callback) {
        this.callback = callback;
    }
}
