/*
 * Sends the isCompletion request through HttpAppUser with headers built from the context and no
 * request body. On success, a null or empty payload goes to the callback's empty method and any
 * other payload goes to success. A failure goes to error. Each event is tagged with the endpoint
 * path. beforeHttpRequest and afterHttpResponse bracket the call, and afterHttpResponse runs after
 * the callback dispatch.
 */
package cn.ralbeno.jsjk.controller.service.appuser.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.appuser.AppUserController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpAppUser;

public class AppUserControllerImpl implements AppUserController {
    @Override
    public void isCompletion(Context context, IHttpBaseListener listener, BaseCallback callback) {
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/web/app-user/isCompletion");
        }
        HttpAppUser.isCompletion(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), (success, code, message, response, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            // This path literal appears five times in the method. A change must
                            // update every copy so the listener events and the callback tag still
                            // agree.
                            if(ObjectUtil.isEmpty(response)){
                                callback.empty("/api/admin-api/web/app-user/isCompletion");
                            }else{
                                callback.success(response, "/api/admin-api/web/app-user/isCompletion");
                            }
                        } else {
                            callback.error(code, response,message, "/api/admin-api/web/app-user/isCompletion");
                        }
                    }
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/web/app-user/isCompletion", success, code, message,isAppError);
                    }
                });
    }
}
