/*
 * Listener whose one method receives a PayDTO and returns nothing.
 */
package cn.ralbeno.jsjk.receiver.callback;

import cn.ralbeno.jsjk.model.dto.PayDTO;

public interface TradeCreateCallback {

    void onReceiveTradeCreate(PayDTO payDTO);

}
