/*
 * Forwards a "HOME_JUMP_ACTION" broadcast to the HomeJumpCallback given through setCallback,
 * passing along the "homeJump" string extra. Broadcasts with any other action, and broadcasts that
 * arrive before a callback is set, are dropped.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.HomeJumpCallback;

public class HomeJumpReceiver extends BroadcastReceiver {

    private HomeJumpCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("HOME_JUMP_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // This is null when the sender put no "homeJump" extra, and that null is passed on
                // unchanged.
                String data = intent.getStringExtra("homeJump");
                callback.onReceiveHomeJump(data);
            }
        }
    }

    public void setCallback(HomeJumpCallback callback) {
        this.callback = callback;
    }
}
