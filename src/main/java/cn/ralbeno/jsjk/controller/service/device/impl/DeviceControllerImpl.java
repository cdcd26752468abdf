/*
 * Wraps five HttpDevice calls in one shared pattern. Each method notifies the listener with the
 * endpoint path, then sends the request with freshly built headers and the AppActionImpl instance
 * for the context. It then sorts the result into the callback's empty, success or error method and
 * finally reports the outcome to the listener. The class has no fields, so the methods share no
 * state and can be called in any order.
 */
package cn.ralbeno.jsjk.controller.service.device.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.device.DeviceController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpDevice;

public class DeviceControllerImpl implements DeviceController {
    @Override
    public void updateDeviceOffline(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO) {
        // The before event fires ahead of the HttpDevice call, so it comes before any result
        // handling for this request.
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/web/device/update");
        }
        // HttpDevice receives a new header map built from the context on each call, not one shared
        // between requests.
        HttpDevice.updateDeviceOffline(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), requestDeviceVO, (success, code, message, response, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            // A null or empty response counts as empty here, not as a success with
                            // no data.
                            if(ObjectUtil.isEmpty(response)){
                                callback.empty("/api/admin-api/web/device/update");
                            }else{
                                callback.success(response, "/api/admin-api/web/device/update");
                            }
                        } else {
                            callback.error(code, response,message, "/api/admin-api/web/device/update");
                        }
                    }
                    // The listener runs on both outcomes, and also when no callback was given. It
                    // receives code, message and isAppError but never the response payload.
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/web/device/update", success, code, message,isAppError);
                    }
                });
    }

    @Override
    public void updateDeviceOfflineDelete(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO) {
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/web/device/updateDev");
        }
        HttpDevice.updateDeviceOfflineDelete(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), requestDeviceVO, (success, code, message, response, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            if(ObjectUtil.isEmpty(response)){
                                callback.empty("/api/admin-api/web/device/updateDev");
                            }else{
                                callback.success(response, "/api/admin-api/web/device/updateDev");
                            }
                        } else {
                            callback.error(code, response,message, "/api/admin-api/web/device/updateDev");
                        }
                    }
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/web/device/updateDev", success, code, message,isAppError);
                    }
                });
    }

    @Override
    public void list(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO) {
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/web/device-model/list");
        }
        HttpDevice.list(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), requestDeviceVO, (success, code, message, list, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            if(ObjectUtil.isEmpty(list)){
                                callback.empty("/api/admin-api/web/device-model/list");
                            }else{
                                callback.success(list, "/api/admin-api/web/device-model/list");
                            }
                        } else {
                            // On failure, whatever came back in list is still passed to error
                            // together with the code and message.
                            callback.error(code,list,message, "/api/admin-api/web/device-model/list");
                        }
                    }
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/web/device-model/list", success, code, message,isAppError);
                    }
                });
    }

    @Override
    public void getIsFirstConnect(Context context, IHttpBaseListener listener, BaseCallback callback, String identity) {
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/device/monitored-person-connect/getDeviceMonitoredConnectByIdentity");
        }
        HttpDevice.getIsFirstConnect(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), identity,  (success, code, message, response, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            if(ObjectUtil.isEmpty(response)){
                                // Example: a successful call whose response is null reaches empty
                                // and never success, so a caller must handle both to cover every
                                // successful outcome.
                                callback.empty("/api/admin-api/device/monitored-person-connect/getDeviceMonitoredConnectByIdentity");
                            }else{
                                callback.success(response, "/api/admin-api/device/monitored-person-connect/getDeviceMonitoredConnectByIdentity");
                            }
                        } else {
                            callback.error(code, response,message, "/api/admin-api/device/monitored-person-connect/getDeviceMonitoredConnectByIdentity");
                        }
                    }
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/device/monitored-person-connect/getDeviceMonitoredConnectByIdentity", success, code, message,isAppError);
                    }
                });
    }

    @Override
    public void getAutoMeasureInterval(Context context, IHttpBaseListener listener, BaseCallback callback, RequestDeviceVO requestDeviceVO) {
        if(ObjectUtil.isNotNull(listener)){
            listener.beforeHttpRequest("/api/admin-api/web/model-hz/list");
        }
        HttpDevice.getAutoMeasureInterval(context, AppActionImpl.getInstance(context),
                new HttpRequestHeaderBean(context).getHeaderMap(), requestDeviceVO, (success, code, message, list, isAppError) -> {
                    if(ObjectUtil.isNotNull(callback)){
                        if (success) {
                            if(ObjectUtil.isEmpty(list)){
                                callback.empty("/api/admin-api/web/model-hz/list");
                            }else{
                                callback.success(list, "/api/admin-api/web/model-hz/list");
                            }
                        } else {
                            callback.error(code,list,message, "/api/admin-api/web/model-hz/list");
                        }
                    }
                    // Runs after the callback dispatch, so the listener's after event always
                    // follows callback handling for the same result.
                    if(ObjectUtil.isNotNull(listener)){
                        listener.afterHttpResponse("/api/admin-api/web/model-hz/list", success, code, message,isAppError);
                    }
                });
    }
}
