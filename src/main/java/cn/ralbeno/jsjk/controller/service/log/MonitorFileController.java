/*
 * Declares one operation that submits a monitor file log record, with optional hooks and a
 * callback for the outcome.
 */
package cn.ralbeno.jsjk.controller.service.log;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.vo.request.RequestLogVO;

public interface MonitorFileController {

    void addMonitorFileLog(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                           RequestLogVO requestLogVO);

}
