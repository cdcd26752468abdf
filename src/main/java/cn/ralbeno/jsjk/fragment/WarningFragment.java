/*
 * Hosts the early-warning web page in a WebView and keeps it in step with network state and app
 * broadcasts. initData first registers a network listener. When the network comes up, that
 * listener sets up the WebView; when it drops, it swaps in a placeholder after a delay. initData
 * then registers broadcast callbacks for list refresh, jump and back. A jump URL reaches the page
 * through its getAndroidUrl JavaScript function once the page counts as ready; until then it waits
 * in the static pendingUrl and goes out on the third onPageFinished. isShow, isCreateWebView and
 * pendingUrl tie the network, page and broadcast paths together, and onDestroy undoes the
 * registrations.
 */
package cn.ralbeno.jsjk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.provider.Settings;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseFragment;
import cn.ralbeno.jsjk.listener.NetworkChangeListener;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.vue.ResponseVueVO;
import cn.ralbeno.jsjk.receiver.IBroadcastReceiverController;
import cn.ralbeno.jsjk.receiver.callback.EarlyWarningJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.EarlyWarningRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackWarningCallback;
import cn.ralbeno.jsjk.receiver.impl.BroadcastReceiverControllerImpl;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.NetworkUtils;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.WebViewUtil;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WarningFragment extends BaseFragment implements EarlyWarningRefreshCallback, EarlyWarningJumpCallback, GoBackWarningCallback {
    @BindView(R.id.webViewWarning)
    public WebView webView;
    @BindView(R.id.imagePlaceholderWarning)
    public RelativeLayout placeholderImage;
    /**
     * Set true when a placeholder switch is requested and false when loading starts; the delayed
     * timer reads it, so a reconnect within the delay cancels the swap.
     */
    private Boolean isShow;
    /**
     * Static, so a URL stored here is shared by every instance; empty means nothing is waiting to
     * be sent to the page.
     */
    public static String pendingUrl = "";
    private ConnectivityManager.NetworkCallback networkCallback;//网络监听回调
    /**
     * Becomes true only on the third page-finished callback; until then jump URLs are queued in
     * pendingUrl instead of being sent.
     */
    private Boolean  isCreateWebView = false;
    /**
     * Counts finished loads from 1, so the first two onPageFinished calls only increment it (1 to
     * 2, then 2 to 3), and the third and every later call take the ready branch.
     */
    private int pageFinishedCount = 1; // 默认值为1
    private IBroadcastReceiverController broadcastReceiver;//广播监听


    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_warning;
    }

    @Override
    protected void initData() {
        // Network listening comes first, so the WebView is created by the first available-network
        // event rather than here.
        netWorkListener();
        registerBroadcast();
    }

    private void registerBroadcast(){
        broadcastReceiver = new BroadcastReceiverControllerImpl();
        broadcastReceiver.registerEarlyWarningListRefreshReceiver(MyApplication.context,this);
        broadcastReceiver.registerEarlyWarningJumpReceiver(MyApplication.context,this);
        broadcastReceiver.registerGoBackWarningReceiver(MyApplication.context,this);
    }

    private void netWorkListener(){
        //判断网络状态
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            showPlaceholderImage(false);
        }

        networkCallback = new ConnectivityManager.NetworkCallback();
        //启动网络监听
        networkCallback = NetworkUtils.registerNetworkCallback(getContext(), new NetworkChangeListener() {
            @Override
            public void onNetworkAvailable() {
                loadWebView();
                LogUtil.i("设备网络已连接",true);
            }

            @Override
            public void onNetworkUnavailable() {
                showPlaceholderImage(true);
                LogUtil.i("设备网络已断开",true);
                ToastUtil.showToast(MyApplication.context,"设备网络已断开");
            }
        });
    }


    private void loadWebView() {
        // Clearing isShow makes any placeholder timer still pending from a recent disconnect skip
        // its swap.
        isShow = false;

        // 更新UI
        mActivity.runOnUiThread(() -> {
            webView.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.GONE);

            // Setup runs only while the page is not yet marked ready, so later reconnects just
            // reveal the existing WebView.
            if(!isCreateWebView){
                WebViewUtil.createWebView(webView,"http://app.company.example/app/early-warning");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                        LogUtil.i("网页加载开始"+ DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss")+url,true);
                        super.onPageStarted(view, url, bitmap);
                    }

                    @Override
                    public void onLoadResource(WebView webView, String url) {
                        super.onLoadResource(webView, url);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        if(pageFinishedCount != 3){
                            pageFinishedCount++;
                        }else{
                            // The URL is copied before pendingUrl is cleared below, so the posted
                            // runnable still sends the queued value.
                            String h5Url = pendingUrl;
                            LogUtil.i("网页加载结束"+DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss")+url,true);
                            //标记webView已创建完成，之后可直接与vue交互
                            isCreateWebView = true;
                            if(StrUtil.isNotBlank(WarningFragment.pendingUrl)){
                                //在调用下面函数之前先Post(some your class) 执行，就是为了不让javascript方法执行异步有用的方法。
                                WarningFragment.this.webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Gson gson = new Gson();
                                        // The response object becomes JSON, and that string is
                                        // serialized again into a quoted, escaped JavaScript
                                        // string literal, so getAndroidUrl receives the JSON text
                                        // as one string argument.
                                        String json = gson.toJson(ResponseVueVO.ok(h5Url));
                                        WarningFragment.this.webView.evaluateJavascript("getAndroidUrl(" + gson.toJson(json) + ")", null);
                                    }
                                });
                                //这里是否要设置null?
                                pendingUrl = "";
                            }
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        //拦截页面内的链接跳转
                        return true;
                    }
                });
            }
        });
    }


    private void showPlaceholderImage(Boolean showImage) {
        isShow = true;
            // With true, the swap waits 5000 ms on a new Timer thread and happens only if isShow
            // is still true, so a drop shorter than that never hides the page; with false it is
            // immediate.
            if(showImage){
                // 延迟5000毫秒后执行代码
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(isShow){
                            // 更新UI
                            mActivity.runOnUiThread(() -> {
                                webView.setVisibility(View.GONE);
                                placeholderImage.setVisibility(View.VISIBLE);
                            });
                        }
                    }
                }, 5000);
            }else{
                // isShow was set true just above, so this branch always swaps.
                if(isShow){
                    // 更新UI
                    mActivity.runOnUiThread(() -> {
                        webView.setVisibility(View.GONE);
                        placeholderImage.setVisibility(View.VISIBLE);
                    });
                }
            }
    }

    @OnClick(R.id.textViewWarningNetWorkError)
    public void onClick(View view){
        if(view.getId() == R.id.textViewWarningNetWorkError){
            // Opens the system Settings screen from the network-error view so the user can restore
            // the connection.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onReceiveEarlyWarningRefresh() {
        //刷新预警列表
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:refreshList()");
            }
        });
    }

    @Override
    public void onReceiveEarlyWarningJump(String url) {
        // Once the page is ready the URL is sent at once and the queue emptied; otherwise it
        // replaces whatever is queued, so only the latest jump waits for the third page finish.
        if(isCreateWebView){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String json = gson.toJson(ResponseVueVO.ok(url));
                    webView.evaluateJavascript("getAndroidUrl(" + gson.toJson(json) + ")", null);
                }
            });
            //这里是否要设置null?
            pendingUrl = "";
        }else{
            //如果webView没有被重新创建
            pendingUrl = url;
        }
    }

    @Override
    public void onReceiveCreateGoBackWarning() {
        // On the root early-warning page the task is moved to the background instead of
        // navigating; on any other page the WebView steps back in its history.
        if("http://app.company.example/app/early-warning".equals(webView.getUrl())){
            new SendBroadcastManagerImpl().moveTaskToBack();
        }else {
            webView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销网络监听，之后的网络变化不再触达本页面
        NetworkUtils.unregisterNetworkCallback(getContext(), networkCallback);
        // The WebView is destroyed, then the broadcast callbacks registered on the application
        // context are released with that same context.
        webView.destroy();
        broadcastReceiver.unRegisterReceiver(MyApplication.context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
