/*
 * Sets up a WebView for the app's pages and tears it down again. createWebView enables JavaScript,
 * DOM storage and windows opened by script, and registers a JavaScriptInterface under the name
 * $App. It also intercepts the back key to step through page history and notify the page, then
 * loads the URL. destroyWebView is the matching teardown once the view is no longer needed.
 */
package cn.ralbeno.jsjk.utils;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ralbeno.jsjk.JavaScriptInterface;
import cn.ralbeno.jsjk.application.MyApplication;

public class WebViewUtil {
    /*
    * Webview相关方法集合
    * */

    @SuppressLint("JavascriptInterface")
    public static Boolean createWebView(WebView webView , String url){
        //WebView设置
        WebSettings webSettings = webView.getSettings();
        // File URLs may not reach other file URLs or any other origin.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //设置是否使用其内置的缩放机制
        webSettings.setBuiltInZoomControls(false);
        //是否隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //不使用宽视口
        webSettings.setUseWideViewPort(false);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.getSettings().setDatabaseEnabled(true);

        //开启页面JS使用
        webSettings.setJavaScriptEnabled(true);
        //不阻塞加载网络图片
        webSettings.setBlockNetworkImage(false);
        //优先加载可视页面
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //添加JS响应脚本
        webView.addJavascriptInterface(new JavaScriptInterface(MyApplication.context), "$App");
        //对话框事件响应监听器
        webView.setWebChromeClient(new WebChromeClient(){
            // 处理 alert() 窗口
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        //监听系统返回按钮事件
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                // Only a back key-down with history to go back to is consumed. The matching key-up
                // and all other keys return false and go to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && action == KeyEvent.ACTION_DOWN) {
                    webView.goBack();
                    // The script call is posted, so it runs after goBack in the UI thread's queue.
                    // The page must define monitorAndroidBackAction for it to have an effect.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:monitorAndroidBackAction()");
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        webView.loadUrl(url);

        // Always returns true. No failure is reported to the caller.
        return true;
    }


    public static void destroyWebView(WebView webView){
        if (webView!=null){
            // Loading is stopped and child views removed before destroy(), which comes last
            // because the view must not be used after it.
            webView.stopLoading();
            //清空历史记录
            webView.clearHistory();
            //移除webView子视图
            webView.removeAllViews();
            webView.destroy();
        }

    }

}
