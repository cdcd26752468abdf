/*
 * Forwards the "scanQrCodeReturn" string extra of a "SCAN_QR_CODE_RETURN_ACTION" broadcast to the
 * registered ScanQrCodeReturnCallback.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeReturnCallback;

public class ScanQrCodeReturnReceiver extends BroadcastReceiver {

    private ScanQrCodeReturnCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        // The match uses equals, not a prefix test, so "SCAN_QR_CODE_RETURN_4G_ACTION" broadcasts
        // are not handled here even though the two names share a prefix.
        if ("SCAN_QR_CODE_RETURN_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                String data = intent.getStringExtra("scanQrCodeReturn");
                callback.onReceiveCreateScanQrCodeReturn(data);
            }
        }
    }

    public void setCallback(ScanQrCodeReturnCallback callback) {
        this.callback = callback;
    }
}
