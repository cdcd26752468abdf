// Stand-in for JPush's message receiver base (cn.jpush.android.service.JPushMessageReceiver): no push server sends to it.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Ignores intents; JPush's dispatches to callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
