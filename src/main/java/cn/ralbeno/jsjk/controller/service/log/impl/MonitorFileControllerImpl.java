/*
 * Submits a monitor file log record through HttpMonitorLog and turns the raw result into
 * BaseCallback and IHttpBaseListener calls. The listener's beforeHttpRequest fires first. The
 * request then goes out with a header map built fresh from the context. When the result lambda
 * runs, a present callback gets exactly one of empty, success or error, followed by the listener's
 * afterHttpResponse. Either hook may be null and is then skipped.
 */
package cn.ralbeno.jsjk.controller.service.log.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.log.MonitorFileController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.vo.request.RequestLogVO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpMonitorLog;

public class MonitorFileControllerImpl implements MonitorFileController {

    @Override
    public void addMonitorFileLog(Context appContext, IHttpBaseListener baseListener,
                                  BaseCallback callback, RequestLogVO requestLogVO) {
        // A null listener skips both hooks, but the request is still sent.
        if (ObjectUtil.isNotNull(baseListener)) {
            baseListener.beforeHttpRequest("/api/admin-api/monitor/file-log/create");
        }
        HttpMonitorLog.addMonitorLog(appContext, AppActionImpl.getInstance(appContext),
                new HttpRequestHeaderBean(appContext).getHeaderMap(), requestLogVO, (isSuccess, statusCode, tip, data, isAppError) -> {
                    if (ObjectUtil.isNotNull(callback)) {
                        if (isSuccess) {
                            // A success whose data is null, or empty by hutool's
                            // ObjectUtil.isEmpty (such as a zero-length string, collection, map or
                            // array), goes to empty, which carries no data.
                            if (ObjectUtil.isEmpty(data)) {
                                callback.empty("/api/admin-api/monitor/file-log/create");
                            } else {
                                callback.success(data, "/api/admin-api/monitor/file-log/create");
                            }
                        } else {
                            callback.error(statusCode, data, tip, "/api/admin-api/monitor/file-log/create");
                        }
                    }
                    // Runs after the callback, on success and failure alike, even when callback is
                    // null. Only this hook receives isAppError.
                    if (ObjectUtil.isNotNull(baseListener)) {
                        baseListener.afterHttpResponse("/api/admin-api/monitor/file-log/create", isSuccess,
                                statusCode, tip, isAppError);
                    }
                });
    }

}
