package cn.ralbeno.jsjk.controller.fragment;

import android.webkit.WebView;

import cn.ralbeno.jsjk.controller.fragment.callback.MyFragmentCallback;
import cn.ralbeno.jsjk.fragment.MyFragment;

/**
 * @ClassName MyFragmentController
 * @Description 我的界面控制器接口类
 */
public interface MyFragmentController {

    /**
     * 接收Web端发来的消息
     *
     * @param webView WebView
     * @param msg 通信消息
     *
     */
    void onReceiveMyWebView(MyFragment myFragment, MyFragmentCallback myFragmentCallback, WebView webView, String msg);

    /**
     * 添加监控日志文件
     *
     * @param myFragment 我的界面
     * @param json 监控日志
     *
     */
    void addMonitorLog(MyFragment myFragment, String json);

    /**
     * 获取日志状态
     *
     * @param webView WebView
     *
     */
    void getLogStatus(WebView webView);

}
