/*
 * Carries out each account request by delegating to the matching HttpLogin call and adapting its
 * five-value result into BaseCallback and IHttpBaseListener calls. Every method follows the same
 * order. First comes beforeHttpRequest on the listener, then the HttpLogin call with a header map
 * built fresh from the context. Once the result lambda runs, there is one callback outcome
 * followed by afterHttpResponse. Within a method the endpoint path literal is repeated in every
 * hook call, so listeners and callbacks can tell requests apart only by that string, and all
 * copies must match.
 */
package cn.ralbeno.jsjk.controller.service.login.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.login.LoginController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.vo.request.RequestLoginVO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpLogin;

public class LoginControllerImpl implements LoginController {

    /**
     * Passes the activity as the context for both the AppActionImpl lookup and the header bean,
     * and forwards the login request object as given.
     */
    @Override
    public void smsLogin(BaseActivity appContext, IHttpBaseListener baseListener,
                         BaseCallback callback, RequestLoginVO requestLoginVO) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/system/auth/sms-login");
        }
        // The header map is computed here, before the request is issued, not when the result
        // arrives.
        HttpLogin.smsLogin(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), requestLoginVO, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            // Success with no usable data goes to empty instead of success: null,
                            // or anything hutool's ObjectUtil.isEmpty treats as empty, such as a
                            // zero-length string, collection, map or array.
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/system/auth/sms-login");
                            } else {
                                callback.success(data, "/api/admin-api/system/auth/sms-login");
                            }
                        } else {
                            // A failure reports the status code, the tip text and whatever data
                            // came back, so a caller can inspect an error body.
                            callback.error(statusCode, data, tip, "/api/admin-api/system/auth/sms-login");
                        }
                    }
                    // afterHttpResponse runs after the callback has returned, on success and
                    // failure alike. It is the only hook that receives isAppError.
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/system/auth/sms-login", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

    /**
     * Same flow as smsLogin, against the send-sms-code endpoint. A caller that needs to know the
     * code request went through must handle empty as well as success, because a successful reply
     * without data lands in empty.
     */
    @Override
    public void sendCode(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                         RequestLoginVO requestLoginVO) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/system/auth/send-sms-code");
        }
        HttpLogin.sendCode(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), requestLoginVO, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/system/auth/send-sms-code");
                            } else {
                                callback.success(data, "/api/admin-api/system/auth/send-sms-code");
                            }
                        } else {
                            callback.error(statusCode, data, tip, "/api/admin-api/system/auth/send-sms-code");
                        }
                    }
                    // With callback null, this is the only place where the outcome of the code
                    // request surfaces.
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/system/auth/send-sms-code", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

    /**
     * Nothing in this method touches stored login state; any clean-up after logout is left to
     * HttpLogin, the callback or the listener.
     */
    @Override
    public void loginExit(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                          RequestLoginVO requestLoginVO) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/system/auth/logout");
        }
        HttpLogin.loginExit(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), requestLoginVO, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/system/auth/logout");
                            } else {
                                callback.success(data, "/api/admin-api/system/auth/logout");
                            }
                        } else {
                            callback.error(statusCode, data, tip, "/api/admin-api/system/auth/logout");
                        }
                    }
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/system/auth/logout", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

    /**
     * Issues the refresh-token request with headers built at call time. This method stores nothing
     * itself, so any returned value reaches the caller only as the data of callback.success.
     */
    @Override
    public void refreshToken(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                             RequestLoginVO requestLoginVO) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/system/auth/refresh-token");
        }
        HttpLogin.refreshToken(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), requestLoginVO, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/system/auth/refresh-token");
                            } else {
                                callback.success(data, "/api/admin-api/system/auth/refresh-token");
                            }
                        } else {
                            callback.error(statusCode, data, tip, "/api/admin-api/system/auth/refresh-token");
                        }
                    }
                    // afterHttpResponse comes last here too, so a listener reacting to a failed
                    // refresh acts after callback.error has run.
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/system/auth/refresh-token", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

    /**
     * This request carries no RequestLoginVO. The category string is passed straight to HttpLogin,
     * and this method does not check it for null.
     */
    @Override
    public void getUserAgreement(Context appContext, IHttpBaseListener baseListener, BaseCallback callback, String category) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/web/article/getUserAgreement");
        }
        HttpLogin.getUserAgreement(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), category, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            // A lookup that succeeds with empty data is reported through empty, so
                            // the caller can tell an empty reply from a failed request.
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/web/article/getUserAgreement");
                            } else {
                                callback.success(data, "/api/admin-api/web/article/getUserAgreement");
                            }
                        } else {
                            callback.error(statusCode, data, tip, "/api/admin-api/web/article/getUserAgreement");
                        }
                    }
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/web/article/getUserAgreement", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

}
