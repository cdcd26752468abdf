/*
 * Sends a multipart upload and fetches a monitored person's record by identity, each through
 * AppAction with a Subscriber built here. Both methods report through IHttpListener.httpCallback.
 * A thrown error yields failure, code 0 and the localized network-error text. A server reply
 * succeeds only when its code equals RESULT_CODE_OK, and then its payload is passed through. The
 * upload's payload is a String and the lookup's is a MonitorPersonPO.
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

import okhttp3.MultipartBody;

import rx.Subscriber;

/**
 * 上传数据
 */
public class HttpUpload {

    //上传数据
    public static void upload(Context context, AppAction action, Map<String, String> headMap, MultipartBody.Part part, IHttpListener<String> iHttpListener) {
        // Read before the request so the subscriber keeps only this text, not the Context.
        String netError = context.getString(R.string.net_error);

        Subscriber<HttpResultBean<String>> subscriber = new Subscriber<HttpResultBean<String>>() {
            @Override
            public void onCompleted() {
                LogUtil.d("HttpUpload.upload().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpUpload.upload().onError()=>" + (e != null ? e.getMessage() : ""), true);
                iHttpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<String> stringHttpResultBean) {
                LogUtil.e("HttpUpload.upload().onNext()=>服务器返回的数据:" + stringHttpResultBean.toString());
                int code = stringHttpResultBean.getCode();
                String msg = stringHttpResultBean.getMsg();
                // Any code other than RESULT_CODE_OK reports failure with that code, the server
                // message and null data. Only RESULT_CODE_OK forwards the String payload.
                if (code != ResultCodeConstant.RESULT_CODE_OK) {
                    iHttpListener.httpCallback(false, code, msg, null, false);
                } else {
                    iHttpListener.httpCallback(true, code, msg, stringHttpResultBean.getData(), false);
                }
            }
        };
        // The single MultipartBody.Part is forwarded unchanged with the headers, so building the
        // part is the caller's job.
        action.upload(headMap, part, subscriber);
    }


    //获取被监护人信息
    public static void getMonitorPersonInfoByIdentity(Context context, AppAction action, Map<String, String> headMap, String monitorId, IHttpListener<MonitorPersonPO> iHttpListener) {
        String netError = context.getString(R.string.net_error);

        Subscriber<HttpResultBean<MonitorPersonPO>> subscriber = new Subscriber<HttpResultBean<MonitorPersonPO>>() {
            @Override
            public void onCompleted() {
                LogUtil.d("HttpMonitor.getMonitorPersonInfoByIdentity().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpMonitor.getMonitorPersonInfoByIdentity().onError()=>" + (e != null ? e.getMessage() : ""));
                // As with the upload, a transport error reports code 0 with null data, and the
                // last argument is true only on this path.
                iHttpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<MonitorPersonPO> monitorPersonPOHttpResultBean) {
                LogUtil.e("HttpMonitor.getMonitorPersonInfoByIdentity().onNext()=>服务器返回的数据:" + monitorPersonPOHttpResultBean.toString());
                int code = monitorPersonPOHttpResultBean.getCode();
                String msg = monitorPersonPOHttpResultBean.getMsg();
                if (code != ResultCodeConstant.RESULT_CODE_OK) {
                    // A refused lookup gives null data, so a listener must check the first
                    // argument before using the MonitorPersonPO.
                    iHttpListener.httpCallback(false, code, msg, null, false);
                } else {
                    iHttpListener.httpCallback(true, code, msg, monitorPersonPOHttpResultBean.getData(), false);
                }
            }
        };
        action.getMonitorPersonInfoByIdentity(headMap, monitorId, subscriber);
    }
}
