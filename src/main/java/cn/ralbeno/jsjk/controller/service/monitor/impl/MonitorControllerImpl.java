/*
 * Runs the two monitored-person lookups by delegating to HttpMonitor and translating each result
 * into callback and listener calls. Each method calls beforeHttpRequest, then sends the
 * HttpMonitor request with fresh headers from the context. When the result arrives, it calls one
 * of empty, success or error on the callback, followed by afterHttpResponse. Both hooks are
 * optional, and a null callback or listener is skipped without affecting the request.
 */
package cn.ralbeno.jsjk.controller.service.monitor.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.monitor.MonitorController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpMonitor;

public class MonitorControllerImpl implements MonitorController {

    /**
     * Callers checking existence get the answer from which callback method fires: empty for a
     * successful reply with no data, success otherwise, and error on failure.
     */
    @Override
    public void isMonitorExist(Context appContext, IHttpBaseListener baseListener,
                               BaseCallback callback, String id) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/web/monitored-person/getMonitoredPersonById");
        }
        HttpMonitor.isMonitorExist(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), id, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            // Emptiness follows hutool's ObjectUtil.isEmpty: null, or an empty
                            // string, collection, map or array.
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/web/monitored-person/getMonitoredPersonById");
                            } else {
                                callback.success(data, "/api/admin-api/web/monitored-person/getMonitoredPersonById");
                            }
                        } else {
                            callback.error(statusCode, data, tip, "/api/admin-api/web/monitored-person/getMonitoredPersonById");
                        }
                    }
                    // Called after the callback even when callback is null. Only this hook
                    // receives isAppError.
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/web/monitored-person/getMonitoredPersonById", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

    /**
     * Same flow as isMonitorExist, keyed by userIdentity, which goes to HttpMonitor without
     * validation here.
     */
    @Override
    public void getMonitorPersonInfoByIdentity(Context appContext, IHttpBaseListener baseListener,
                                               BaseCallback callback, String userIdentity) {
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity");
        }
        // Headers are built per call rather than held in a field, and this class keeps no state of
        // its own.
        HttpMonitor.getMonitorPersonInfoByIdentity(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), userIdentity, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity");
                            } else {
                                callback.success(data, "/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity");
                            }
                        } else {
                            // On failure the callback still receives data along with statusCode
                            // and tip, and the endpoint path identifies which lookup failed.
                            callback.error(statusCode, data, tip, "/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity");
                        }
                    }
                    // Runs after the callback has handled the result, with the same path string
                    // that was given to beforeHttpRequest.
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

}
