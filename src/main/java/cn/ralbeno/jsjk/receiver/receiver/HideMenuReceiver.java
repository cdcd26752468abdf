/*
 * Relays the isHideMenu extra of a HIDE_MENU_ACTION broadcast to the registered HideMenuCallback
 * as a string.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.HideMenuCallback;

public class HideMenuReceiver extends BroadcastReceiver {

    private HideMenuCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("HIDE_MENU_ACTION".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                // Read with getStringExtra, so a boolean stored under isHideMenu would come back
                // as null rather than as text.
                String isHideMenu = intent.getStringExtra("isHideMenu");
                callback.onReceiveCreateHideMenu(isHideMenu);
            }

        }
    }

    public void setCallback(HideMenuCallback callback) {
        this.callback = callback;
    }
}
