/*
 * Sends a pay request through HttpPay, using the app's shared AppActionImpl instance and a header
 * map built fresh for each call. The result is routed to the callback first, and then the listener
 * is notified. The listener and the callback may each be null, and a null one is skipped.
 */
package cn.ralbeno.jsjk.controller.service.pay.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.pay.AliPayController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.vo.request.RequestPayVO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpPay;

public class AliPayControllerImpl implements AliPayController {

    @Override
    public void tradeCreate(Context context, IHttpBaseListener request, BaseCallback callback, RequestPayVO params) {
        // This path string is only the label handed to the listener and callback; it is not passed
        // to HttpPay.
        final String requestUrl = "/api/admin-api/web/device/update1";
        if (ObjectUtil.isNotNull(request)) {
            request.beforeHttpRequest(requestUrl);
        }

        HttpPay.tradeCreate(context, AppActionImpl.getInstance(context), new HttpRequestHeaderBean(context).getHeaderMap(), params, (success, errorCode, errorMessage, data, response) -> {
            if (ObjectUtil.isNotNull(callback)) {
                if (success) {
                    // A successful call whose data is null or empty goes to empty rather than
                    // success.
                    if (ObjectUtil.isEmpty(data)) {
                        callback.empty(requestUrl);
                    } else {
                        callback.success(data, requestUrl);
                    }
                } else {
                    // On failure the callback still receives whatever data came back, along with
                    // the code and message.
                    callback.error(errorCode, data, errorMessage, requestUrl);
                }
            }
            // afterHttpResponse runs after the callback on both success and failure, and gets the
            // lambda's last argument unchanged.
            if (ObjectUtil.isNotNull(request)) {
                request.afterHttpResponse(requestUrl, success, errorCode, errorMessage, response);
            }
        });
    }
}
