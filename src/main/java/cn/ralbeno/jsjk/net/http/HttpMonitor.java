/*
 * Wraps the monitoring-subject endpoints of AppAction: checking whether a monitor exists by its
 * ID, and fetching a monitored person's details by identity number. Both methods capture the
 * net_error text, make the request with the given headers and a single String key, and relay the
 * result to an IHttpListener. A thrown error gives code 0 and the true network flag. A non-OK code
 * gives the server message with null data. OK forwards the data.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.MonitorPersonPO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 监测相关的一些请求
 */
public class HttpMonitor {

    /**
     * 判断监测是否存在
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param monitorId 监测对象ID
     * @param httpListener IHttpListener
     */
    public static void isMonitorExist(Context context, AppAction appAction, Map<String, String> headerMap,
                                      String monitorId, final IHttpListener<String> httpListener){
        // The existence answer arrives as a String, not a Boolean, so the listener has to
        // interpret the returned text itself.
        final String netError = context.getString(R.string.net_error);
        appAction.isMonitorExist(headerMap, monitorId, new Subscriber<HttpResultBean<String>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpMonitor.isMonitorExist().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpMonitor.isMonitorExist().onError()=>" + (e != null ? e.getMessage() : ""),true);
                // A failed request reports 0 with the fixed message. The trailing true tells the
                // listener that existence could not be determined, which is not the same as a
                // negative answer.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<String> bean) {
                LogUtil.e("HttpMonitor.isMonitorExist().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // The existence result is passed only when the code is RESULT_CODE_OK. Any other
                // code yields null data with the server's message.
                if (code != ResultCodeConstant.RESULT_CODE_OK){
                    httpListener.httpCallback(false, code, tipMsg, null, false);
                }
                else{
                    httpListener.httpCallback(true, code, tipMsg, bean.getData(), false);
                }
            }
        });
    }

    /**
     * 根据身份证号获取监测人信息
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param identity 身份证号
     * @param httpListener IHttpListener
     */
    public static void getMonitorPersonInfoByIdentity(Context context, AppAction appAction, Map<String, String> headerMap,
                                                      String identity, final IHttpListener<MonitorPersonPO> httpListener){
        // Looks up the person by identity number and returns a MonitorPersonPO on success.
        final String netError = context.getString(R.string.net_error);
        appAction.getMonitorPersonInfoByIdentity(headerMap, identity, new Subscriber<HttpResultBean<MonitorPersonPO>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpMonitor.getMonitorPersonInfoByIdentity().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpMonitor.getMonitorPersonInfoByIdentity().onError()=>" + (e != null ? e.getMessage() : ""));
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<MonitorPersonPO> bean) {
                LogUtil.e("HttpMonitor.getMonitorPersonInfoByIdentity().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // A non-OK code, for example one the server uses when no person matches, reaches
                // the listener as failure with null data. Only OK delivers the MonitorPersonPO.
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
