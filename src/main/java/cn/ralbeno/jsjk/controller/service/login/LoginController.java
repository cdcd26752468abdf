/*
 * Declares the account requests a screen can issue, covering login, verification codes, logout,
 * token refresh and the user agreement. Each takes optional before/after hooks and a result
 * callback.
 */
package cn.ralbeno.jsjk.controller.service.login;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.vo.request.RequestLoginVO;

public interface LoginController {

    /**
     * Unlike the other methods, this one needs a BaseActivity rather than a plain Context.
     */
    void smsLogin(BaseActivity appContext, IHttpBaseListener baseListener, BaseCallback callback,
                  RequestLoginVO requestLoginVO);

    void sendCode(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                  RequestLoginVO requestSendCodeVO);

    void loginExit(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                   RequestLoginVO requestLoginVO);

    void refreshToken(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                      RequestLoginVO requestLoginVO);

    void getUserAgreement(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                          String category);
}
