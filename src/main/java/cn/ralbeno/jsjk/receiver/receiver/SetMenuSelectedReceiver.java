/*
 * Hands the "setMenuSelected" string extra of a "SET_MENU_SELECTED_ACTION" broadcast to the
 * registered SetMenuSelectedCallback. The value is forwarded as a raw string, with no parsing
 * here.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.SetMenuSelectedCallback;

public class SetMenuSelectedReceiver extends BroadcastReceiver {

    private SetMenuSelectedCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("SET_MENU_SELECTED_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                String data = intent.getStringExtra("setMenuSelected");
                callback.onReceiveSetMenuSelected(data);
            }
        }
    }

    /**
     * Only the latest callback receives broadcasts; null stops delivery.
     */
    public void setCallback(SetMenuSelectedCallback callback) {
        this.callback = callback;
    }
}
