/*
 * Declares the contract for fetching system configuration entries, with results reported through
 * an optional listener and callback.
 */
package cn.ralbeno.jsjk.controller.service.sys;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.vo.request.RequestSysConfigVO;

public interface SysConfigController {
    void selectSysConfigList(Context context, IHttpBaseListener listener, BaseCallback callback, RequestSysConfigVO params);
}
