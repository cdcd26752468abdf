/*
 * Relays the "scanQrCode" string extra of a "SCAN_QR_CODE_ACTION" broadcast to the
 * ScanQrCodeCallback set through setCallback. A null intent, another action or a missing callback
 * each end the method without a call.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeCallback;

public class ScanQrCodeReceiver extends BroadcastReceiver {

    private ScanQrCodeCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("SCAN_QR_CODE_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // This is null when the extra is absent, and it is forwarded as is.
                String data = intent.getStringExtra("scanQrCode");
                callback.onReceiveCreateScanQrCode(data);
            }
        }
    }

    public void setCallback(ScanQrCodeCallback callback) {
        this.callback = callback;
    }
}
