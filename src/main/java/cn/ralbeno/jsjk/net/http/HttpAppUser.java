/*
 * Asks the server whether the current user's information is complete and hands the Boolean answer
 * to an IHttpListener. isCompletion sends headers only, with no request body. Its Subscriber maps
 * a thrown error, a refused code or an accepted code each to one httpCallback.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 当前用户相关的一些请求
 */
public class HttpAppUser {

    /**
     * 是否完善用户信息
     * @param context Context
     * @param appAction AppAction
     * @param headerMap 请求头
     * @param httpListener IHttpListener
     */
    public static void isCompletion(Context context, AppAction appAction, Map<String, String> headerMap, final IHttpListener<Boolean> httpListener) {
        // Resolved up front so the callbacks below never touch the Context after the call returns.
        final String netError = context.getString(R.string.net_error);
        appAction.isCompletion(headerMap, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpAppUser.isCompletion().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpAppUser.isCompletion().onError()=>" + (e != null ? e.getMessage() : ""),true);
                // Network or parsing error: the code is 0, the message is the fixed net_error
                // text, and the final flag is true. This separates it from a server refusal, which
                // passes false.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.i("HttpAppUser.isCompletion().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // The listener sees success only for RESULT_CODE_OK. Any other code, for example
                // an error code, is forwarded with its message and null data.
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
