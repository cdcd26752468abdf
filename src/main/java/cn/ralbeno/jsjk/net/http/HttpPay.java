/*
 * Sends a trade-creation request through AppAction and reports the outcome to an IHttpListener
 * typed to String. The Subscriber built here turns a thrown error into a failure with code 0 and
 * the network-error text. It turns a server reply into success or failure by its code.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.vo.request.RequestPayVO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 支付相关
 */
public class HttpPay {
    //创建交易
    public static void tradeCreate(Context context, AppAction action, Map<String, String> headMap, RequestPayVO requestPayVO, IHttpListener<String> iHttpListener) {
        String netError = context.getString(R.string.net_error);

        Subscriber<HttpResultBean<String>> subscriber = new Subscriber<HttpResultBean<String>>() {
            @Override
            public void onCompleted() {
                LogUtil.d("HttpMonitor.isMonitorExist().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpMonitor.isMonitorExist().onError()=>" + (e != null ? e.getMessage() : ""), true);
                iHttpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<String> stringHttpResultBean) {
                LogUtil.i("HttpMonitor.isMonitorExist().onNext()=>服务器返回的数据:" + stringHttpResultBean.toString());
                int code = stringHttpResultBean.getCode();
                String msg = stringHttpResultBean.getMsg();
                // Success is tested against the literal 0, not a named constant. Code 0 forwards
                // the String data. Any other code, for example 1, reports failure with the server
                // message and null data.
                if (code != 0) {
                    iHttpListener.httpCallback(false, code, msg, null, false);
                } else {
                    String value = stringHttpResultBean.getData();
                    iHttpListener.httpCallback(true, code, msg, value, false);
                }
            }
        };
        action.tradeCreate(headMap, requestPayVO, subscriber);
    }
}
