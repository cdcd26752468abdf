/*
 * Wraps five device endpoints of AppAction: taking a device offline, taking it offline and
 * unbinding it, listing devices, checking whether a hardware number is connecting for the first
 * time, and reading the continuous-measurement interval. Every method follows one pattern. It
 * captures the net_error string, passes headers and a request object to AppAction, and turns the
 * Subscriber events into httpCallback(success, code, message, data, isNetError). Two methods, list
 * and getAutoMeasureInterval, deliver a List<DevicePO>. The offline calls deliver a String, and
 * the first-connect check delivers a Boolean.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 设备相关的一些请求，如：下线设备、获取设备列表、获取设备持续测量时间
 */
public class HttpDevice {

    /**
     * 下线设备
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestDeviceVO 设备
     * @param httpListener IHttpListener
     */
    public static void updateDeviceOffline(Context context, AppAction appAction, Map<String, String> headerMap,
                                           RequestDeviceVO requestDeviceVO, final IHttpListener<String> httpListener){
        // Captured before the asynchronous call so the Subscriber does not hold the Context.
        final String netError = context.getString(R.string.net_error);
        appAction.updateDeviceOffline(headerMap, requestDeviceVO, new Subscriber<HttpResultBean<String>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpDevice.updateDeviceOffline().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpDevice.updateDeviceOffline().onError()=>" + (e != null ? e.getMessage() : ""),true);
                // Error path: code 0 and the fixed message, with the trailing true flag telling
                // the listener no server reply was read.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<String> bean) {
                LogUtil.e("HttpDevice.updateDeviceOffline().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // A non-OK code is reported as failure with null data. On OK, the String payload
                // from the server is handed over unchanged.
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
     * 删除、换绑设备（下线设备并解除绑定）
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestDeviceVO 设备
     * @param httpListener IHttpListener
     */
    public static void updateDeviceOfflineDelete(Context context, AppAction appAction, Map<String, String> headerMap,
                                                 RequestDeviceVO requestDeviceVO, final IHttpListener<String> httpListener){
        // Same request shape as updateDeviceOffline, with a RequestDeviceVO and a String result,
        // but sent to the offline-and-unbind endpoint.
        final String netError = context.getString(R.string.net_error);
        appAction.updateDeviceOfflineDelete(headerMap, requestDeviceVO, new Subscriber<HttpResultBean<String>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpDevice.updateDeviceOfflineDelete().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpDevice.updateDeviceOfflineDelete().onError()=>" + (e != null ? e.getMessage() : ""),true);
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<String> bean) {
                LogUtil.e("HttpDevice.updateDeviceOfflineDelete().onNext()=>服务器返回的数据:" + bean.toString());
                // Reads getCode and getMsg on each use instead of caching them in locals. The
                // callback values match the other methods as long as the getters return stored
                // fields.
                if (bean.getCode() != ResultCodeConstant.RESULT_CODE_OK){
                    httpListener.httpCallback(false, bean.getCode(), bean.getMsg(), null, false);
                }
                else{
                    httpListener.httpCallback(true, bean.getCode(), bean.getMsg(), bean.getData(), false);
                }
            }
        });
    }

    /**
     * 获取设备信息集合
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestDeviceVO 请求设备
     * @param httpListener IHttpListener
     */
    public static void list(Context context, AppAction appAction, Map<String, String> headerMap,
                            RequestDeviceVO requestDeviceVO, final IHttpListener<List<DevicePO>> httpListener){
        // The RequestDeviceVO carries the query for the device list, and the result type is
        // List<DevicePO>.
        final String netError = context.getString(R.string.net_error);
        appAction.list(headerMap, requestDeviceVO, new Subscriber<HttpResultBean<List<DevicePO>>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpDevice.list().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpDevice.list().onError()=>" + (e != null ? e.getMessage() : ""));
                // The listener receives null, not an empty list, when the request fails. Callers
                // need a null check before iterating.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<List<DevicePO>> bean) {
                LogUtil.e("HttpDevice.list().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // On OK the list from bean.getData() is passed as is. Whether it can be empty or
                // null depends on the server response, since no substitution is done here.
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
     * 获取某个设备的是否首次连接
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param hardwareNumber	设备编号
     * @param httpListener IHttpListener
     */
    public static void getIsFirstConnect(Context context, AppAction appAction, Map<String, String> headerMap,
                                         String hardwareNumber, final IHttpListener<Boolean> httpListener){
        // Unlike the other methods here, the device is identified by a plain hardwareNumber String
        // rather than a RequestDeviceVO.
        final String netError = context.getString(R.string.net_error);
        appAction.getIsFirstConnect(headerMap, hardwareNumber, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpDevice.getIsFirstConnect().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpDevice.getIsFirstConnect().onError()=>" + (e != null ? e.getMessage() : ""));
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.e("HttpDevice.getIsFirstConnect().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // On OK the Boolean from the server is forwarded. On any other code it is null, so
                // unboxing it without a check would throw.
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
     * 获取持续测量时间间隔
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestDeviceVO 请求设备
     * @param httpListener IHttpListener
     */
    public static void getAutoMeasureInterval(Context context, AppAction appAction, Map<String, String> headerMap,
                                              RequestDeviceVO requestDeviceVO, final IHttpListener<List<DevicePO>> httpListener){
        // Returns the same List<DevicePO> type as list. The interval is read from the returned
        // DevicePO entries rather than from a single number.
        final String netError = context.getString(R.string.net_error);
        appAction.getAutoMeasureInterval(headerMap, requestDeviceVO, new Subscriber<HttpResultBean<List<DevicePO>>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpDevice.getAutoMeasureInterval().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpDevice.getAutoMeasureInterval().onError()=>" + (e != null ? e.getMessage() : ""));
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<List<DevicePO>> bean) {
                LogUtil.e("HttpDevice.getAutoMeasureInterval().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                if (code != ResultCodeConstant.RESULT_CODE_OK){
                    // Failure on any non-OK code gives null data. Success forwards the server's
                    // list untouched.
                    httpListener.httpCallback(false, code, tipMsg, null, false);
                }
                else{
                    httpListener.httpCallback(true, code, tipMsg, bean.getData(), false);
                }
            }
        });
    }
}
