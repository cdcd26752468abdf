/*
 * Forwards the "saveShareQr" string extra of a "SAVE_SHARE_QR_ACTION" broadcast to the registered
 * SaveOrShareQrCallback. The action and extra names differ from the class name, so senders must
 * use these exact strings.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.SaveOrShareQrCallback;

public class SaveOrShareQrReceiver extends BroadcastReceiver {

    private SaveOrShareQrCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("SAVE_SHARE_QR_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // This is null if the sender omitted the extra; no default is substituted.
                String data = intent.getStringExtra("saveShareQr");
                callback.onReceiveCreateSaveOrShareQr(data);
            }
        }
    }

    public void setCallback(SaveOrShareQrCallback callback) {
        this.callback = callback;
    }
}
