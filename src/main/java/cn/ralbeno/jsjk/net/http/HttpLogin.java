/*
 * Holds the login-related calls: SMS-code login, sending the code, logout, token refresh, and
 * fetching an agreement text by type. Each static method captures the net_error string, then calls
 * the matching AppAction method with headers and either a RequestLoginVO or a type String. Each
 * attaches a Subscriber that issues exactly one httpCallback per error or result. Both smsLogin
 * and refreshToken yield a LoginPO. sendCode and loginExit yield a Boolean, and getUserAgreement
 * yields a raw Map<String, Object>.
 */
package cn.ralbeno.jsjk.net.http;

import android.content.Context;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.constant.ResultCodeConstant;
import cn.ralbeno.jsjk.listener.IHttpListener;
import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.LoginPO;
import cn.ralbeno.jsjk.model.vo.request.RequestLoginVO;
import cn.ralbeno.jsjk.net.AppAction;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 登录相关的一些请求，如：发送验证码
 */
public class HttpLogin {

    /**
     * 验证码登录
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestLoginVO 实体
     * @param httpListener IHttpListener
     */
    public static void smsLogin(Context context, AppAction appAction, Map<String, String> headerMap,
                                RequestLoginVO requestLoginVO, final IHttpListener<LoginPO> httpListener){
        // Captured now so the asynchronous callbacks can report a network failure without the
        // Context.
        final String netError = context.getString(R.string.net_error);
        appAction.smsLogin(headerMap, requestLoginVO, new Subscriber<HttpResultBean<LoginPO>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpLogin.smsLogin().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpLogin.smsLogin().onError()=>" + (e != null ? e.getMessage() : ""),true);
                // Login could not reach the server or parse its reply. The listener gets code 0,
                // the generic message and the true network-error flag, with no LoginPO.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<LoginPO> bean) {
                LogUtil.i("HttpLogin.smsLogin().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // A rejected login, for example a wrong code, arrives here as a non-OK code with
                // the server's message. Only RESULT_CODE_OK hands the LoginPO to the listener.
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
     * 发送验证码
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestLoginVO 实体
     * @param httpListener IHttpListener
     */
    public static void sendCode(Context context, AppAction appAction, Map<String, String> headerMap,
                                RequestLoginVO requestLoginVO, final IHttpListener<Boolean> httpListener){
        // Shares the RequestLoginVO type with smsLogin, but the reply is only a Boolean.
        final String netError = context.getString(R.string.net_error);
        appAction.sendCode(headerMap, requestLoginVO, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpLogin.sendCode().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpLogin.sendCode().onError()=>" + (e != null ? e.getMessage() : ""),true);
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.i("HttpLogin.sendCode().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // The server's message is forwarded on both branches, so the caller can show it
                // whether or not the code was sent.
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
     * 退出登录
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestLoginVO 实体
     * @param httpListener IHttpListener
     */
    public static void loginExit(Context context, AppAction appAction, Map<String, String> headerMap,
                                 RequestLoginVO requestLoginVO, final IHttpListener<Boolean> httpListener){
        // The logout request also carries a RequestLoginVO along with the headers.
        final String netError = context.getString(R.string.net_error);
        appAction.loginExit(headerMap, requestLoginVO, new Subscriber<HttpResultBean<Boolean>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpLogin.loginExit().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpLogin.loginExit().onError()=>" + (e != null ? e.getMessage() : ""),true);
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Boolean> bean) {
                LogUtil.i("HttpLogin.loginExit().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // A non-OK logout reply is reported as failure with the server message. What the
                // caller does with local session state is decided by the listener, not here.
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
     * 刷新Token
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param requestLoginVO 实体
     * @param httpListener IHttpListener
     */
    public static void refreshToken(Context context, AppAction appAction, Map<String, String> headerMap,
                                    RequestLoginVO requestLoginVO, final IHttpListener<LoginPO> httpListener){
        // Returns a fresh LoginPO on success, the same type smsLogin returns.
        final String netError = context.getString(R.string.net_error);
        appAction.refreshToken(headerMap, requestLoginVO, new Subscriber<HttpResultBean<LoginPO>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpLogin.refreshToken().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpLogin.refreshToken().onError()=>" + (e != null ? e.getMessage() : ""));
                // Uses the one-argument LogUtil.e overload here, while most other onError handlers
                // in these classes pass an extra true. The listener call is the same either way.
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<LoginPO> bean) {
                LogUtil.i("HttpLogin.refreshToken().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // Any code other than OK means the token was not refreshed, and the listener
                // receives null in place of a LoginPO.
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
     * 获取协议
     * @param context Context
     * @param appAction 请求地址集合
     * @param headerMap	用于存放请求头的map集合
     * @param type 协议类型
     * @param httpListener IHttpListener,result是map对象
     */
    public static void getUserAgreement(Context context, AppAction appAction, Map<String, String> headerMap,
                                        String type, final IHttpListener<Map<String, Object>> httpListener){
        // The agreement is selected by the type String. The result is an untyped Map, so keys and
        // value types come from the server's JSON.
        final String netError = context.getString(R.string.net_error);
        appAction.getUserAgreement(headerMap, type, new Subscriber<HttpResultBean<Map<String, Object>>>() {

            @Override
            public void onCompleted() {
                LogUtil.d("HttpLogin.getUserAgreement().onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("HttpLogin.getUserAgreement().onError()=>" + (e != null ? e.getMessage() : ""),true);
                httpListener.httpCallback(false, 0, netError, null, true);
            }

            @Override
            public void onNext(HttpResultBean<Map<String, Object>> bean) {
                LogUtil.i("HttpLogin.getUserAgreement().onNext()=>服务器返回的数据:" + bean.toString());
                int code = bean.getCode();
                String tipMsg = bean.getMsg();
                // On OK the Map from bean.getData() is passed through without reading or checking
                // any key.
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
