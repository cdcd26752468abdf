/*
 * Calls the registered MoveTaskToBackCallback when a broadcast with action "MOVE_TASK_TO_BACK"
 * arrives, without reading any extras. This action string has no "_ACTION" suffix, so senders must
 * use it exactly as written.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MoveTaskToBackCallback;

public class MoveTaskToBackReceiver extends BroadcastReceiver {

    private MoveTaskToBackCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MOVE_TASK_TO_BACK".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveCreateMoveTaskToBack();
            }
        }
    }

    /**
     * Overwrites any earlier callback; null makes matching broadcasts do nothing.
     */
    public void setCallback(MoveTaskToBackCallback callback) {
        this.callback = callback;
    }
}
