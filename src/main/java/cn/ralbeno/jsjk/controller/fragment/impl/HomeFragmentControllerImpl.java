/*
 * Handles messages from the home page's WebView: each message is parsed as JSON and its
 * functionType is mapped to a FunctionTypeEnum. One type asks the page to open its settings
 * dialog, another asks it to refresh its list, and any other type does nothing. Each reply is a
 * javascript: URL posted to the WebView.
 */
package cn.ralbeno.jsjk.controller.fragment.impl;

import android.webkit.WebView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.controller.fragment.HomeFragmentController;
import cn.ralbeno.jsjk.enums.FunctionTypeEnum;
import cn.ralbeno.jsjk.fragment.HomeFragment;
import cn.ralbeno.jsjk.model.vue.ResponseVueVO;

import com.google.gson.Gson;

/**
 * @ClassName HomeFragmentControllerImpl
 * @Description HomeFragment控制器接口实现类
 */
public class HomeFragmentControllerImpl implements HomeFragmentController {

    /**
     * 接收Web端发来的消息
     *
     * @param webView WebView
     * @param msg 通信消息
     *
     */
    @Override
    public void onReceiveHomeWebView(HomeFragment homeFragment, WebView webView, String msg) {
        JSONObject jsonObject = JSONUtil.parseObj(msg);
        // The value is turned into a string before parsing, so both 3 and "3" give 3; a value that
        // is not a number throws NumberFormatException.
        Integer functionType = Integer.parseInt(jsonObject.get("functionType").toString());

        switch (FunctionTypeEnum.getEnumByValue(functionType)) {
            case APP_SET_ALERT:
                callWebViewFunction(webView, "openHomeSettingDialog");
                break;
            case SEND_WEARING_STATUS:
                callWebViewFunction(webView, "refreshList");
                break;
            default:
                break;
        }
    }

    private void callWebViewFunction(WebView webView, String functionName) {
        // Posting runs loadUrl on the WebView's own thread, whatever thread delivered the message.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + functionName + "()");
            }
        });
    }

    private void callWebViewFunction(WebView webView, String functionName, String data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // For example, a function name f gives javascript:f('...'), where the single
                // argument is the Gson JSON of ResponseVueVO.ok(data).
                String callback = "javascript:" + functionName + "('" + new Gson().toJson(ResponseVueVO.ok(data)) + "')";
                webView.loadUrl(callback);
            }
        });
    }
}
