/*
 * Notifies the registered MyRefreshCallback on each "MY_REFRESH_ACTION" broadcast, without reading
 * the intent's extras.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.MyRefreshCallback;

public class MyRefreshReceiver extends BroadcastReceiver {

    private MyRefreshCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("MY_REFRESH_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                callback.onReceiveMyRefresh();
            }
        }
    }

    /**
     * Holds a single callback: a new call overwrites the previous one, and null turns
     * notifications off.
     */
    public void setCallback(MyRefreshCallback callback) {
        this.callback = callback;
    }
}
