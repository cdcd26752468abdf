/*
 * Passes the "searchBluetooth" string extra of a "SEARCH_BLUETOOTH_ACTION" broadcast to the
 * SearchBluetoothCallback set through setCallback. Broadcasts with any other action, or arriving
 * with no callback, are ignored.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.SearchBluetoothCallback;

public class SearchBluetoothReceiver extends BroadcastReceiver {

    private SearchBluetoothCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("SEARCH_BLUETOOTH_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // This is null if the sender omitted the extra; no default is substituted.
                String data = intent.getStringExtra("searchBluetooth");
                callback.onReceiveCreateSearchBluetooth(data);
            }
        }
    }

    public void setCallback(SearchBluetoothCallback callback) {
        this.callback = callback;
    }
}
