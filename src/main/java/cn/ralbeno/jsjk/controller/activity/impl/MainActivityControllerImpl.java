/*
 * Dispatches messages sent from the main web view. Each message is JSON whose numeric functionType
 * selects an action: opening an http or https download link with an outside viewer, closing the
 * activity, or saving the log switch and then applying it to the SDK logger. Types with no case
 * here are ignored.
 */
package cn.ralbeno.jsjk.controller.activity.impl;

import android.content.Intent;
import android.net.Uri;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.MainActivity;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.activity.MainActivityController;
import cn.ralbeno.jsjk.enums.FunctionTypeEnum;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import com.yc.utesdk.log.LogUtils;

public class MainActivityControllerImpl implements MainActivityController {

    @Override
    public void onReceiveMainWebView(MainActivity mainActivity,String msg) {
        JSONObject jsonObject = JSONUtil.parseObj(msg);
        // functionType may arrive as a number or a string; toString followed by parseInt accepts
        // both, but a missing key or a non-numeric value throws before any action runs.
        FunctionTypeEnum functionTypeEnum = FunctionTypeEnum.getEnumByValue(Integer.parseInt(jsonObject.get("functionType").toString()));
        switch (functionTypeEnum){
            case DOWNLOAD_APK:
                Uri downloadUri = Uri.parse(jsonObject.getStr("url"));
                // Only http or https URIs with a non-empty host are launched; any other scheme is
                // dropped without notice.
                if (isWebUri(downloadUri)) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, downloadUri));
                }
                break;
            case MAIN_CLOSE:
                mainActivity.finish();
                break;
            case IS_OPEN_LOG:
                // The value must be stored first, because isOpenLog reads it back from preferences
                // instead of taking it as a parameter.
                SPUtil.getInstance(MyApplication.context).setLogWriteToFile(jsonObject.getBool("isOpenLog"));
                isOpenLog();
                break;
            default:break;
        }
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    /**
     * Turns SDK logging and printing on or off together, based on getLogWriteToFile, and records
     * the change in the app log.
     */
    private void isOpenLog(){
        boolean isWriteLog = SPUtil.getInstance(MyApplication.context).getLogWriteToFile();
        if(isWriteLog) {
            LogUtil.i("开启日志存储",true);
            LogUtils.setLogEnable(true);
            LogUtils.setPrintEnable(true);
        }else {
            LogUtil.i("关闭日志存储",true);
            LogUtils.setLogEnable(false);
            LogUtils.setPrintEnable(false);
        }
    }
}
