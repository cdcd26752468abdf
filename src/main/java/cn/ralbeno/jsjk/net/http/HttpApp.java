/*
 * Runs the app's version-upgrade check through AppAction and reduces the RxJava result to one
 * IHttpListener<Boolean> callback. updateVersion first resolves the localized network-error text,
 * then gives AppAction a Subscriber. That Subscriber's onError and onNext each report to the
 * listener, and onCompleted only logs.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.vo.request.AppVO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * APP通用的一些请求
 */
public class HttpApp {

    /**
     * APP升级检查
     * @param context 上下文
     * @param appAction AppAction
     * @param headers Header
     * @param requestVO vo
     * @param httpListener httpListener
     */
    public static void updateVersion(Context context, AppAction appAction, Map<String, String> headers, AppVO requestVO, final IHttpListener<Boolean> httpListener) {
        // Read from the Context before the request starts, so the anonymous Subscriber captures
        // only this final String and not the Context.
        final String netError = context.getString(R.string.net_error);
        appAction.updateVersion(headers, requestVO, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpApp.updateVersion().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpApp.updateVersion().onError()=>" + (e != null ? e.getMessage() : ""),true);
                // Transport failure has no server code, so 0 is passed with the fixed error text.
                // The last argument is true here and false in onNext, which tells the listener
                // this was a network-level failure.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.e("HttpApp.updateVersion().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // Any code other than RESULT_CODE_OK reports failure with the server's own message
                // and null data. Only OK passes bean.getData() through to the listener.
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
