/*
 * Declares five device requests, each taking a context plus an optional listener and callback.
 * Four of them send a RequestDeviceVO body, and getIsFirstConnect sends only an identity string.
 */
package cn.ralbeno.jsjk.controller.service.device;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;

public interface DeviceController {
    void updateDeviceOffline(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO);
    void updateDeviceOfflineDelete(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO);
    void list(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO);
    void getAutoMeasureInterval(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO);
    /**
     * The identity is handed straight to HttpDevice with no check for null or blank.
     */
    void getIsFirstConnect(Context context, IHttpBaseListener listener, BaseCallback callback, String identity);
}
