package cn.ralbeno.jsjk.controller.fragment;

import android.webkit.WebView;

import cn.ralbeno.jsjk.fragment.HomeFragment;

/**
 * @ClassName HomeFragmentController
 * @Description HomeFragment控制器接口类
 */
public interface HomeFragmentController {

    /**
     * 接收Web端发来的消息
     *
     * @param webView WebView
     * @param msg 通信消息
     *
     */
    void onReceiveHomeWebView(HomeFragment homeFragment, WebView webView, String msg);

}
