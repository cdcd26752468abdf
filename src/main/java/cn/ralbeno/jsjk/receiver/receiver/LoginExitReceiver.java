/*
 * Signals the registered LoginExitCallback whenever a "LOGIN_EXIT_ACTION" broadcast arrives. No
 * extras are read, so the action alone triggers the call.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.LoginExitCallback;

public class LoginExitReceiver extends BroadcastReceiver {

    private LoginExitCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("LOGIN_EXIT_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveLoginExitSelected();
            }
        }
    }

    /**
     * Replaces any earlier callback; while null is set, matching broadcasts are ignored rather
     * than failing.
     */
    public void setCallback(LoginExitCallback callback) {
        this.callback = callback;
    }
}
