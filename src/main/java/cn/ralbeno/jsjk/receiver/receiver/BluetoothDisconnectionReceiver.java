/*
 * Forwards BLUETOOTH_DISCONNECTION_ACTION broadcasts to a registered
 * BluetoothDisConnectionCallback, along with the RequestDeviceVO found under the
 * bluetoothDisconnection extra. Matching broadcasts that arrive before setCallback is called are
 * dropped.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.receiver.callback.BluetoothDisConnectionCallback;

public class BluetoothDisconnectionReceiver extends BroadcastReceiver {

    private BluetoothDisConnectionCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("BLUETOOTH_DISCONNECTION_ACTION".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                RequestDeviceVO requestDeviceVO;
                // The class-checked overload exists only from API 33, so earlier devices fall back
                // to the untyped call. A missing extra yields null, which is passed on unchecked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestDeviceVO = intent.getParcelableExtra("bluetoothDisconnection", RequestDeviceVO.class);
                } else {
                    requestDeviceVO = intent.getParcelableExtra("bluetoothDisconnection");
                }
                callback.onReceiveBluetoothDisConnection(requestDeviceVO);
            }

        }
    }

    public void setCallback(BluetoothDisConnectionCallback callback) {
        this.callback = callback;
    }
}
