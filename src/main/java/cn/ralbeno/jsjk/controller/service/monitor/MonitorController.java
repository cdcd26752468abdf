/*
 * Declares lookups of a monitored person, by id or by identity string, each reporting through
 * optional hooks and a result callback.
 */
package cn.ralbeno.jsjk.controller.service.monitor;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;

public interface MonitorController {

    void isMonitorExist(Context appContext, IHttpBaseListener baseListener, BaseCallback callback,
                        String id);

    void getMonitorPersonInfoByIdentity(Context appContext, IHttpBaseListener baseListener,
                                        BaseCallback callback, String userIdentity);

}
