/*
 * Unpacks a PayDTO from the "tradeCreate" parcelable extra of a "TRADE_CREATE_ACTION" broadcast
 * and hands it to the registered TradeCreateCallback. It chooses the getParcelableExtra overload
 * by the device's API level.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.receiver.callback.TradeCreateCallback;

public class TradeCreateReceiver extends BroadcastReceiver {

    private TradeCreateCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("TRADE_CREATE_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                PayDTO data;
                // From TIRAMISU on, the typed overload names PayDTO.class. Older levels lack it,
                // so the untyped call is used and its result is assigned to PayDTO by inference.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data = intent.getParcelableExtra("tradeCreate", PayDTO.class);
                } else {
                    data = intent.getParcelableExtra("tradeCreate");
                }
                // data is null when the extra was never put, and that null is passed straight to
                // the callback.
                callback.onReceiveTradeCreate(data);
            }
        }
    }

    public void setCallback(TradeCreateCallback callback) {
        this.callback = callback;
    }
}
