/*
 * Queries the system configuration list on the server and hands the result to a listener typed to
 * a list of RequestSysConfigPO. The Subscriber passed to AppAction maps a transport error to
 * failure, with code 0 and the localized network-error text. A reply counts as success only when
 * its code equals RESULT_CODE_OK.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.RequestSysConfigPO;
import cn.ralbeno.jsjk.model.vo.request.RequestSysConfigVO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 系统配置相关
 */
public class HttpSysConfig {
    //查询系统配置表
    public static void selectSysConfigList(Context context, AppAction action, Map<String, String> headMap, RequestSysConfigVO requestSysConfigVO, IHttpListener<List<RequestSysConfigPO>> iHttpListener) {
        // Looked up before the request, so the error callback needs no Context.
        String netError = context.getString(R.string.net_error);

        Subscriber<HttpResultBean<List<RequestSysConfigPO>>> subscriber = new Subscriber<HttpResultBean<List<RequestSysConfigPO>>>() {
            @Override
            public void onCompleted() {
                LogUtil.d("HttpSysConfig.selectSysConfigList().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpSysConfig.selectSysConfigList().onError()=>" + (e != null ? e.getMessage() : ""), true);
                // The last argument is true here and false on both reply paths below, so a
                // listener can tell a transport error from a server refusal.
                iHttpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<List<RequestSysConfigPO>> listHttpResultBean) {
                LogUtil.i("HttpSysConfig.selectSysConfigList().onNext()=>服务器返回的数据:" + listHttpResultBean.toString());
                int code = listHttpResultBean.getCode();
                String msg = listHttpResultBean.getMsg();
                if (code != ResultCodeConstant.RESULT_CODE_OK) {
                    iHttpListener.httpCallback(false, code, msg, null, false);
                } else {
                    // The list is forwarded exactly as the server returned it, with no null or
                    // empty check here, so the listener has to handle both.
                    iHttpListener.httpCallback(true, code, msg, listHttpResultBean.getData(), false);
                }
            }
        };
        action.selectSysConfigList(headMap, requestSysConfigVO, subscriber);
    }
}
