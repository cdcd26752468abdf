package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.HWHeartRatePO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 心率相关的一些请求，如：添加心率数据
 */
public class HttpHeartRate {

    /**
     * 添加心率数据
     * @param context Context
     * @param appAction AppAction
     * @param headerMap 请求头
     * @param hwHeartRatePO 心率对象
     * @param httpListener IHttpListener
     */
    public static void addHeartRate(Context context, AppAction appAction, Map<String, String> headerMap, HWHeartRatePO hwHeartRatePO, final IHttpListener<Boolean> httpListener) {
        final String netError = context.getString(R.string.net_error);
        appAction.addHeartRate(headerMap, hwHeartRatePO, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpHeartRate.addHeartRate().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpHeartRate.addHeartRate().onError()=>" + (e != null ? e.getMessage() : ""),true);
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.e("HttpHeartRate.addHeartRate().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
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
