/*
 * Reads a parcelable RequestMonitorVueVO from the "shareQr" extra of a "SHARE_QR_ACTION" broadcast
 * and passes it to the registered ShareQrCallback. It uses the form of getParcelableExtra that
 * fits the running API level.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.model.vue.request.RequestMonitorVueVO;
import cn.ralbeno.jsjk.receiver.callback.ShareQrCallback;

public class ShareQrReceiver extends BroadcastReceiver {

    private ShareQrCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("SHARE_QR_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                RequestMonitorVueVO data;
                // From TIRAMISU on, the class-typed overload is used, because the untyped one is
                // deprecated there; older levels only have the untyped form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data = intent.getParcelableExtra("shareQr", RequestMonitorVueVO.class);
                } else {
                    data = intent.getParcelableExtra("shareQr");
                }
                // data is null when the sender put no "shareQr" extra, and the callback receives
                // that null.
                callback.onReceiveCreateShareQr(data);
            }
        }
    }

    public void setCallback(ShareQrCallback callback) {
        this.callback = callback;
    }
}
