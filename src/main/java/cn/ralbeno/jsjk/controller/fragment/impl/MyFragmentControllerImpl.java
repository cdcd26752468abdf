/*
 * Serves the "my" page's WebView. Each JSON message is dispatched on its functionType to one of
 * four actions: zip and upload the log folder, report the log-to-file flag, report the phone
 * brand, or ask the callback to open the app settings. Replies are javascript: calls that carry a
 * Gson-serialized ResponseVueVO.ok wrapper and are posted to the WebView's thread. addMonitorLog,
 * a separate entry point, turns a JSON log record into a RequestLogVO for the monitor-file
 * controller.
 */
package cn.ralbeno.jsjk.controller.fragment.impl;

import android.os.Build;
import android.webkit.WebView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.fragment.MyFragmentController;
import cn.ralbeno.jsjk.controller.fragment.callback.MyFragmentCallback;
import cn.ralbeno.jsjk.controller.service.log.impl.MonitorFileControllerImpl;
import cn.ralbeno.jsjk.controller.service.upload.impl.UploadControllerImpl;
import cn.ralbeno.jsjk.enums.FunctionTypeEnum;
import cn.ralbeno.jsjk.fragment.MyFragment;
import cn.ralbeno.jsjk.model.vo.request.RequestLogVO;
import cn.ralbeno.jsjk.model.vue.ResponseVueVO;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.ZipFileCreatorUtil;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @ClassName MyFragmentControllerImpl
 * @Description 我的界面控制器接口实现类
 */
public class MyFragmentControllerImpl implements MyFragmentController {

    /**
     * 接收Web端发来的消息
     *
     * @param webView WebView
     * @param msg 通信消息
     */
    @Override
    public void onReceiveMyWebView(MyFragment myFragment, MyFragmentCallback myFragmentCallback, WebView webView, String msg) {
        JSONObject jsonObject = JSONUtil.parseObj(msg);
        Integer functionType = Integer.parseInt(jsonObject.get("functionType").toString());

        switch (FunctionTypeEnum.getEnumByValue(functionType)) {
            case UPLOAD_LOG:
                uploadLog(myFragment);
                break;
            case GET_LOG_STATUS:
                getLogStatus(webView);
                break;
            case PHONE_BRAND:
                phoneBrandInfo(webView);
                break;
            case OPEN_SETTING:
                // Opening the settings screen is left to the caller's callback, because this class
                // holds no screen of its own to start it from.
                myFragmentCallback.openSettingCallBack();
                break;
            default:
                break;
        }
    }

    /**
     * 添加监控日志文件
     *
     * @param myFragment 我的界面
     * @param json 监控日志
     * 
     */
    @Override
    public void addMonitorLog(MyFragment myFragment, String json) {
        // Gson fills RequestLogVO by matching JSON field names. A new controller is created on
        // every call, and the fragment is passed as the context source and in both later parameter
        // positions.
        RequestLogVO requestLogVO = new Gson().fromJson(json, RequestLogVO.class);
        MonitorFileControllerImpl monitorFileController = new MonitorFileControllerImpl();
        monitorFileController.addMonitorFileLog(myFragment.getContext(), myFragment, myFragment, requestLogVO);
    }

    /**
     * 上传日志
     *
     * @param myFragment 我的界面
     */
    private void uploadLog(MyFragment myFragment) {
        File logDir = new File(myFragment.getContext().getExternalCacheDir() + "/log/");
        // With no log folder there is nothing to zip, so the method returns without uploading and
        // without replying to the page.
        if (!logDir.exists()) {
            return;
        }
        try {
            //将log目录中的所有文件打包成log.zip
            ZipFileCreatorUtil.zipDirectory(myFragment.getContext().getExternalCacheDir() + "/log/",  myFragment.getContext().getExternalCacheDir() + "/log.zip");
            File logFile = new File(myFragment.getContext().getExternalCacheDir() + "/log.zip");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/zip"), logFile);
            // The multipart field is named file and carries the file name log.zip.
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", logFile.getName(), requestBody);
            UploadControllerImpl uploadController = new UploadControllerImpl();
            uploadController.upload(myFragment.getContext(), myFragment, myFragment, file);
        } catch (IOException e) {
            // The zip IOException is rethrown unchecked, so it propagates out of
            // onReceiveMyWebView.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取日志状态
     *
     * @param webView WebView
     */
    @Override
    public void getLogStatus(WebView webView) {
        Gson gson = new Gson();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the posted task runs, not when the message arrives.
                boolean isLogFile = SPUtil.getInstance(MyApplication.context).getLogWriteToFile();
                webView.loadUrl("javascript:getLogStatus('" + gson.toJson(ResponseVueVO.ok(isLogFile)) + "')");
            }
        });
    }

    /**
     * 获取手机品牌信息
     *
     * @param webView WebView
     */
    private void phoneBrandInfo(WebView webView) {
        Gson gson = new Gson();
        webView.post(new Runnable() {
                         @Override
                         public void run() {
                             // Build.BRAND is the brand string from the device's system build
                             // properties.
                             webView.loadUrl("javascript:getPhoneBrandInfo('" + gson.toJson(ResponseVueVO.ok(Build.BRAND)) + "')");
                         }
        });
    }
}
