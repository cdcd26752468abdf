/*
 * Delivers the "myJump" string extra of a "MY_JUMP_ACTION" broadcast to the MyJumpCallback set
 * through setCallback. Without a callback, matching broadcasts are dropped.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MyJumpCallback;

public class MyJumpReceiver extends BroadcastReceiver {

    private MyJumpCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MY_JUMP_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // This may be null when the sender omitted the "myJump" extra; it is forwarded
                // without a check.
                String data = intent.getStringExtra("myJump");
                callback.onReceiveMyJump(data);
            }
        }
    }

    public void setCallback(MyJumpCallback callback) {
        this.callback = callback;
    }
}
