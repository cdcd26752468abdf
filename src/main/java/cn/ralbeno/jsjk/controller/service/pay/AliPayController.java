/*
 * Declares the contract for creating a payment trade request, with results reported through an
 * optional listener and callback.
 */
package cn.ralbeno.jsjk.controller.service.pay;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.vo.request.RequestPayVO;

public interface AliPayController {
    void tradeCreate(Context context, IHttpBaseListener request, BaseCallback callback, RequestPayVO params);
}
