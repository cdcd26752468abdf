/*
 * Uploads one HWBloodOxygenPO measurement through AppAction.addBloodOxygen and reports the
 * server's Boolean reply to the caller. The Subscriber gives the listener a single call for a
 * thrown error or a received result. Completion is only logged, so a stream that completes without
 * a result reaches the listener not at all.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.HWBloodOxygenPO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 血氧相关的一些请求，如：添加血氧测量数据
 */
public class HttpBloodOxygen {

    /**
     * 添加血氧数据
     * @param context Context
     * @param appAction AppAction
     * @param headerMap 请求头
     * @param hwBloodOxygenPO 血氧实例
     * @param httpListener IHttpListener
     */
    public static void addBloodOxygen(Context context, AppAction appAction, Map<String, String> headerMap, HWBloodOxygenPO hwBloodOxygenPO, final IHttpListener<Boolean> httpListener) {
        // Fetched while the Context is still at hand, so the deferred callbacks use a captured
        // String instead of the Context.
        final String netError = context.getString(R.string.net_error);
        appAction.addBloodOxygen(headerMap, hwBloodOxygenPO, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpBloodOxygen.addBloodOxygen().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpBloodOxygen.addBloodOxygen().onError()=>" + (e != null ? e.getMessage() : ""),true);
                // A failed request reports code 0 and the generic net_error text, with the last
                // flag set to true to mark a transport-level failure.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.i("HttpBloodOxygen.addBloodOxygen().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // Success depends only on the code matching RESULT_CODE_OK. On any other code the
                // data is dropped and null is passed, so listeners must not expect a payload on
                // failure.
                if (code != ResultCodeConstant.RESULT_CODE_OK){
                    httpListener.httpCallback(false, code, tipMsg, null, false);
                }
                else{
                    httpListener.httpCallback(true, code, tipMsg, bean.getData(), false);
                }
            }
        });
    }
}
