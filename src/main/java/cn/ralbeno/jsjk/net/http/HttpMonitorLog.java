/*
 * Wraps two server calls, adding a monitor log entry and fetching a monitored person's record by
 * identity, so callers get one listener callback instead of handling RxJava events. Each method
 * builds a Subscriber and hands it, with the header map and request value, to AppAction, which
 * runs the request and drives the subscriber. Transport errors and server replies both end in
 * IHttpListener.httpCallback, with the outcome flag, code, message and data set differently on
 * each path.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.MonitorPersonPO;
import cn.ralbeno.jsjk.model.vo.request.RequestLogVO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 监护日志相关
 */
public class HttpMonitorLog {

    //添加监护日志
    public static void addMonitorLog(Context context, AppAction action, Map<String, String> headMap, RequestLogVO requestLogVO, IHttpListener<Boolean> iHttpListener) {
        // Resolved before the request starts, so the subscriber's error path captures only this
        // string and never touches the Context.
        String netError = context.getString(R.string.net_error);

        Subscriber<HttpResultBean<Boolean>> subscriber = new Subscriber<HttpResultBean<Boolean>>() {
            @Override
            public void onCompleted() {
                LogUtil.d("HttpMonitorLog.addMonitorLog().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpMonitorLog.addMonitorLog().onError()=>" + (e != null ? e.getMessage() : ""), true);
                // A thrown error carries no server code, so 0 and the localized network-error text
                // are reported with null data, and the last argument is true only on this path.
                iHttpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> booleanHttpResultBean) {
                LogUtil.i("HttpMonitorLog.addMonitorLog().onNext()=>服务器返回的数据:" + booleanHttpResultBean.toString());
                int code = booleanHttpResultBean.getCode();
                String msg = booleanHttpResultBean.getMsg();
                // A reply that arrives is split on its code alone. A code other than
                // RESULT_CODE_OK gives false, that code, the server message and null data.
                // RESULT_CODE_OK passes the Boolean payload through.
                if (code != ResultCodeConstant.RESULT_CODE_OK) {
                    iHttpListener.httpCallback(false, code, msg, null, false);
                } else {
                    iHttpListener.httpCallback(true, code, msg, booleanHttpResultBean.getData(), false);
                }
            }
        };
        // The subscriber must be fully built before this call, because AppAction receives it here
        // and drives its callbacks.
        action.addMonitorLog(headMap, requestLogVO, subscriber);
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
                LogUtil.e("HttpMonitor.getMonitorPersonInfoByIdentity().onError()=>" + (e != null ? e.getMessage() : ""), true);
                iHttpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<MonitorPersonPO> monitorPersonPOHttpResultBean) {
                LogUtil.i("HttpMonitor.getMonitorPersonInfoByIdentity().onNext()=>服务器返回的数据:" + monitorPersonPOHttpResultBean.toString());
                int code = monitorPersonPOHttpResultBean.getCode();
                String msg = monitorPersonPOHttpResultBean.getMsg();
                // Same split as in addMonitorLog, with the MonitorPersonPO payload forwarded only
                // on RESULT_CODE_OK.
                if (code != ResultCodeConstant.RESULT_CODE_OK) {
                    iHttpListener.httpCallback(false, code, msg, null, false);
                } else {
                    iHttpListener.httpCallback(true, code, msg, monitorPersonPOHttpResultBean.getData(), false);
                }
            }
        };
        action.getMonitorPersonInfoByIdentity(headMap, monitorId, subscriber);
    }
}
