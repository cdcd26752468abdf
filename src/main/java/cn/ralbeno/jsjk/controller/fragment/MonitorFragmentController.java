package cn.ralbeno.jsjk.controller.fragment;

import android.webkit.WebView;

import cn.ralbeno.jsjk.fragment.MonitorFragment;

/**
 * @ClassName MonitorFragmentController
 * @Description 监测界面控制器接口类
 */
public interface MonitorFragmentController {

    /**
     * 接收Web端发来的消息
     *
     * @param webView WebView
     * @param msg 通信消息
     *
     */
    void onReceiveMonitorWebView(MonitorFragment monitorFragment, WebView webView, String msg);


}
