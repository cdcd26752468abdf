/*
 * Declares the contract for uploading one multipart file part, with results reported through an
 * optional listener and callback.
 */
package cn.ralbeno.jsjk.controller.service.upload;

import android.content.Context;

import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;

import okhttp3.MultipartBody;

public interface UploadController {
    void upload(Context context, IHttpBaseListener listener, BaseCallback callback, MultipartBody.Part body);
}
