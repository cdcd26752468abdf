/*
 * Delivers the "scanQrCodeReturn4g" string extra of a "SCAN_QR_CODE_RETURN_4G_ACTION" broadcast to
 * the registered ScanQrCodeReturn4GCallback. The extra key uses a lowercase "g" while the action
 * uses "4G", and both are matched exactly.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeReturn4GCallback;

public class ScanQrCodeReturn4GReceiver extends BroadcastReceiver {

    private ScanQrCodeReturn4GCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("SCAN_QR_CODE_RETURN_4G_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                String data = intent.getStringExtra("scanQrCodeReturn4g");
                callback.onReceiveCreateScanQrCodeReturn4G(data);
            }
        }
    }

    /**
     * Replaces any earlier callback; null disables delivery.
     */
    public void setCallback(ScanQrCodeReturn4GCallback callback) {
        this.callback = callback;
    }
}
