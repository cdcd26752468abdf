/*
 * Declares the app version update request: a context, an optional listener and callback, and an
 * AppVO body.
 */
package cn.ralbeno.jsjk.controller.service.app;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.vo.request.AppVO;

public interface AppController {
    void updateVersion(Context context, IHttpBaseListener listener, BaseCallback callback, AppVO appVO);
}
