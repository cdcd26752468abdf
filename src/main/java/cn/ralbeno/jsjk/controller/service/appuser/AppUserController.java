/*
 * Declares the isCompletion request, which takes a context plus an optional listener and callback
 * but no body.
 */
package cn.ralbeno.jsjk.controller.service.appuser;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;

public interface AppUserController {
    void isCompletion(Context context, IHttpBaseListener listener, BaseCallback callback);
}
