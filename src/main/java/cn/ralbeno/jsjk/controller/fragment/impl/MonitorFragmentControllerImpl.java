/*
 * Handles messages from the monitor page's WebView. It parses the JSON and reads functionType; for
 * the offline-service type it builds a mini-program launch request and sends it through the static
 * api object on MainActivity. Every other type is ignored.
 */
package cn.ralbeno.jsjk.controller.fragment.impl;

import android.webkit.WebView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.MainActivity;
import cn.ralbeno.jsjk.controller.fragment.MonitorFragmentController;
import cn.ralbeno.jsjk.enums.FunctionTypeEnum;
import cn.ralbeno.jsjk.fragment.MonitorFragment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * @ClassName MonitorFragmentControllerImpl
 * @Description 监测界面控制器接口实现类
 */
public class MonitorFragmentControllerImpl implements MonitorFragmentController {

    /**
     * 接收Web端发来的消息
     *
     * @param webView WebView
     * @param msg 通信消息
     *
     */
    @Override
    public void onReceiveMonitorWebView(MonitorFragment monitorFragment, WebView webView, String msg) {
        JSONObject jsonObject = JSONUtil.parseObj(msg);
        Integer functionType = Integer.parseInt(jsonObject.get("functionType").toString());

        switch (FunctionTypeEnum.getEnumByValue(functionType)) {
            case OFFLINE_SERVICE_TO_MINI_PROGRAM:
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_USERNAME";
                // The release type opens the published build of the mini program rather than a
                // development or trial build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                // Relies on MainActivity.api having been created before a message of this type
                // arrives.
                MainActivity.api.sendReq(req);
                break;
            default:
                break;
        }
    }
}
