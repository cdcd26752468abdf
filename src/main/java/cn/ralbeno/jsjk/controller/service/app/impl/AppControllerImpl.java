/*
 * Sends the app version update request through HttpApp and turns the raw result into callback
 * events. The listener gets the endpoint path before the request is made. It gets the outcome
 * again once the result lambda runs. In between, the callback receives empty, success or error,
 * each tagged with the same path.
 */
package cn.ralbeno.jsjk.controller.service.app.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.app.AppController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.vo.request.AppVO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpApp;

public class AppControllerImpl implements AppController {
    @Override
    public void updateVersion(Context context, IHttpBaseListener listener, BaseCallback callback, AppVO appVO) {
        // Listener and callback are both optional; each one is null-checked before every use.
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/appVersionUpgrade/updateAppVersion");
        }
        // A new header bean is built from the context for each request, and
        // AppActionImpl.getInstance(context) goes in as the second argument.
        HttpApp.updateVersion(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), appVO, (success, code, message, response, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            // ObjectUtil.isEmpty matches null as well as empty strings,
                            // collections, maps and arrays, so a successful call with no payload
                            // reaches empty instead of success.
                            if(ObjectUtil.isEmpty(response)){
                                callback.empty("/api/admin-api/appVersionUpgrade/updateAppVersion");
                            }else{
                                callback.success(response, "/api/admin-api/appVersionUpgrade/updateAppVersion");
                            }
                        } else {
                            // On failure the response is still passed along with the code and
                            // message.
                            callback.error(code, response,message, "/api/admin-api/appVersionUpgrade/updateAppVersion");
                        }
                    }
                    // Runs after the callback has been dispatched, so the listener's after event
                    // follows the callback for the same result.
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/appVersionUpgrade/updateAppVersion", success, code, message,isAppError);
                    }
                });
    }
}
