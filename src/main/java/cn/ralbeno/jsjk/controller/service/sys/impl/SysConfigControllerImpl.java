/*
 * Requests system configuration entries through HttpSysConfig and sends the outcome to the
 * caller's hooks. The listener's beforeHttpRequest runs first. Then the request goes out with the
 * shared AppActionImpl instance and a freshly built header map. When the response arrives, the
 * callback gets empty, success or error, and only then does the listener get afterHttpResponse. A
 * null listener or callback is skipped.
 */
package cn.ralbeno.jsjk.controller.service.sys.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.sys.SysConfigController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.vo.request.RequestSysConfigVO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpSysConfig;

public class SysConfigControllerImpl implements SysConfigController {

    @Override
    public void selectSysConfigList(Context context, IHttpBaseListener listener, BaseCallback callback, RequestSysConfigVO params) {

        // This label identifies the call to both hooks; HttpSysConfig is not given this string.
        final String requestUrl = "/api/admin-api/base/config/getListByKeyList";
        if (ObjectUtil.isNotNull(listener)) {
            listener.beforeHttpRequest(requestUrl);
        }

        HttpSysConfig.selectSysConfigList(context, AppActionImpl.getInstance(context), new HttpRequestHeaderBean(context).getHeaderMap(), params, (success, errorCode, errorMessage, data, isAppError) -> {
            if (ObjectUtil.isNotNull(callback)) {
                if (success) {
                    // Success with null or empty data is reported as empty, so callers never see
                    // success with no data.
                    if (ObjectUtil.isEmpty(data)) {
                        callback.empty(requestUrl);
                    } else {
                        callback.success(data, requestUrl);
                    }
                } else {
                    callback.error(errorCode, data, errorMessage, requestUrl);
                }
            }
            if (ObjectUtil.isNotNull(listener)) {
                // The listener is notified last, whether the call succeeded or failed, and
                // receives the isAppError flag as is.
                listener.afterHttpResponse(requestUrl, success, errorCode, errorMessage, isAppError);
            }
        });
    }

}
