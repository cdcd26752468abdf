/*
 * Uploads a single multipart part through HttpUpload and reports the result to the caller. The
 * body is forwarded unchanged, along with the shared AppActionImpl instance and a header map built
 * for this call. In the response lambda the callback is resolved to empty, success or error before
 * the listener's afterHttpResponse runs. A null listener or callback is skipped.
 */
package cn.ralbeno.jsjk.controller.service.upload.impl;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.upload.UploadController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpUpload;

import okhttp3.MultipartBody;

public class UploadControllerImpl implements UploadController {

    @Override
    public void upload(Context context, IHttpBaseListener listener, BaseCallback callback, MultipartBody.Part body) {
        // This path is used only as the label given to the listener and callback.
        final String requestUrl = "/api/admin-api/web/file/uploadFile";
        if (ObjectUtil.isNotNull(listener)) {
            listener.beforeHttpRequest(requestUrl);
        }

        HttpUpload.upload(context, AppActionImpl.getInstance(context), new HttpRequestHeaderBean(context).getHeaderMap(), body, (success, errorCode, errorMessage, data, isAppError) -> {
            if (ObjectUtil.isNotNull(callback)) {
                if (success) {
                    // A successful upload that returns null or empty data goes to empty instead of
                    // success.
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
                // Runs after the callback on every outcome, so listener cleanup sees the callback
                // already handled.
                listener.afterHttpResponse(requestUrl, success, errorCode, errorMessage, isAppError);
            }
        });
    }
}
