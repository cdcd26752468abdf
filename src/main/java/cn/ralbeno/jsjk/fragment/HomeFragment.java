/*
 * Hosts the home web page and carries app events into it. A network listener started in initData
 * loads the page into the WebView when the network is up and switches to a placeholder layout when
 * it drops. Broadcast receivers forward token, Bluetooth, scan, refresh, jump, back, loading,
 * calibration and page-control events to the callbacks below, and most of them call a JavaScript
 * function on the page through loadUrl. isCreateWebView, set once a page finishes, decides whether
 * a jump URL is sent at once or parked in pendingUrl for onPageFinished. isShow lets a reconnect
 * cancel a delayed placeholder.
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
import cn.ralbeno.jsjk.controller.fragment.HomeFragmentController;
import cn.ralbeno.jsjk.controller.fragment.impl.HomeFragmentControllerImpl;
import cn.ralbeno.jsjk.listener.NetworkChangeListener;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.vue.ResponseVueVO;
import cn.ralbeno.jsjk.receiver.callback.BloodPressureCalibrationCallback;
import cn.ralbeno.jsjk.receiver.callback.DeviceListRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.GetTokenCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackHomeCallback;
import cn.ralbeno.jsjk.receiver.callback.HomeJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.HomeWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.OpenLoadingCallback;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeReturn4GCallback;
import cn.ralbeno.jsjk.receiver.callback.SearchBluetoothCallback;
import cn.ralbeno.jsjk.receiver.impl.BroadcastReceiverControllerImpl;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.NetworkUtils;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.WebViewUtil;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements GetTokenCallback, SearchBluetoothCallback, ScanQrCodeReturn4GCallback, DeviceListRefreshCallback, HomeJumpCallback, GoBackHomeCallback, OpenLoadingCallback, BloodPressureCalibrationCallback, HomeWebViewCallback {

    /**
     * webview是否创建完成
     */
    private Boolean isCreateWebView = false;

    /**
     * 网络监听回调
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 是否显示占位图
     */
    private Boolean isShow;

    /**
     * 跳转的页面
     */
    public static String pendingUrl = "";

    /**
     * Json转换
     */
    Gson gson = new Gson();

    /**
     * 加载网页
     */
    @BindView(R.id.webview)
    public WebView webView;

    /**
     * 加载占位图
     */
    @BindView(R.id.placeholder_image)
    public RelativeLayout placeholderImage;

    /**
     * 广播注册
     */
    private BroadcastReceiverControllerImpl broadcastReceiver;

    /**
     * 本类接口实现
     */
    private HomeFragmentController homeFragmentController;

    /**
     * Creates the controller that only onReceiveHomeWebView uses, so that callback relies on this
     * having run first.
     */
    @Override
    protected void initView() {
        // 接口获取实例
        homeFragmentController = new HomeFragmentControllerImpl();
    }

    /**
     * The network listener starts before the receivers are registered; onDestroy undoes both.
     */
    @Override
    protected void initData() {
        // 网络监听
        netWorkListener();

        // 注册广播
        registerBroadcast();

    }

    /**
     * 广播注册
     */
    private void registerBroadcast() {
        // 广播注册
        broadcastReceiver = new BroadcastReceiverControllerImpl();

        // 向h5发送TOKEN
        broadcastReceiver.registerGetTokenReceiver(MyApplication.context, this);

        // 蓝牙搜寻结果返回4G
        broadcastReceiver.registerSearchBluetoothReceiver(MyApplication.context, this);

        // 扫码结果返回4G
        broadcastReceiver.registerScanQrCodeReturn4GReceiver(MyApplication.context, this);

        // 设备列表刷新
        broadcastReceiver.registerDeviceListRefreshReceiver(MyApplication.context, this);

        // 首页界面跳转
        broadcastReceiver.registerHomeJumpReceiver(MyApplication.context, this);

        // 返回上级页面
        broadcastReceiver.registerGoBackHomeReceiver(MyApplication.context, this);

        // 打开正在加载
        broadcastReceiver.registerOpenLoadingReceiver(MyApplication.context, this);

        // 血压校准
        broadcastReceiver.registerOpenInputDialogReceiver(MyApplication.context, this);

        // 判断控制当前界面
        broadcastReceiver.registerHomeWebViewReceiver(MyApplication.context, this);

    }

    /**
     * 网络状态监听
     */
    private void netWorkListener() {
        // With no network at startup the placeholder is shown at once (argument false), without
        // the five-second delay used for later drops.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // 显示断网图片
            showPlaceholderImage(false);
        }

        // 注册网络变化监听器
        networkCallback = NetworkUtils.registerNetworkCallback(getContext(), new NetworkChangeListener() {
            // Runs loadWebView on every reconnect; once isCreateWebView is true, that call only
            // swaps the placeholder for the WebView and leaves the loaded page as it is.
            @Override
            public void onNetworkAvailable() {
                // 可用
                loadWebView();
                LogUtil.i("设备网络已连接", true);
            }

            // Passes true, so the placeholder waits five seconds; a reconnect within that time
            // lowers isShow and keeps the page on screen.
            @Override
            public void onNetworkUnavailable() {
                // 不可用
                showPlaceholderImage(true);
                LogUtil.i("设备网络已断开", true);
                ToastUtil.showToast(MyApplication.context, "设备网络已断开");
            }
        });
    }

    /**
     * 打开页面
     */
    private void loadWebView() {
        // 取消占位图显示
        isShow = false;
        // View changes are posted to the UI thread because the network listener is not assumed to
        // call back on it.
        mActivity.runOnUiThread(() -> {
            webView.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.GONE);
            // The WebView and its client are set up only while isCreateWebView is false; it turns
            // true in onPageFinished, so later reconnects skip this block.
            if (!isCreateWebView) {
                //初始化webview
                WebViewUtil.createWebView(webView, "http://app.devices.example/app/associated-devices");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        LogUtil.i("网页加载开始" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") + url, true);
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        LogUtil.i("网页加载结束" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") + url, true);
                        // Marks the page ready, so onReceiveHomeJump from now on sends jumps
                        // directly instead of parking them.
                        isCreateWebView = true;
                        // The URL is copied first because pendingUrl is cleared below before the
                        // posted Runnable gets to run.
                        String h5Url = pendingUrl;
                        if (StrUtil.isNotBlank(pendingUrl)) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The URL is wrapped in a ResponseVueVO and serialized to JSON
                                    // before it is placed inside the single-quoted getAndroidUrl
                                    // argument.
                                    String h5JsonUrl = new Gson().toJson(ResponseVueVO.ok(h5Url));
                                    webView.loadUrl("javascript:getAndroidUrl('" + h5JsonUrl + "')");
                                }
                            });
                            pendingUrl = "";
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // 默认处理：取消加载
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Returning true tells the WebView the app has handled the navigation, so
                        // navigations that reach this method are not loaded by the WebView itself.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * 显示占位图
     */
    private void showPlaceholderImage(Boolean visible) {
        // isShow is raised first; loadWebView lowers it, and that is how a reconnect cancels the
        // delayed placeholder below.
        isShow = true;
        // With true the placeholder appears after five seconds only if no reconnect came: a drop
        // at 0 s followed by a reconnect at 3 s sets isShow to false, so the timer does nothing at
        // 5 s. With false it appears at once.
        if (visible) {
            // 5秒内不返回才显示
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isShow) {
                        mActivity.runOnUiThread(() -> {
                            // 显示占位图
                            webView.setVisibility(View.GONE);
                            placeholderImage.setVisibility(View.VISIBLE);
                        });
                    }
                }
            }, 5000L);
        } else {
            if (isShow) {
                mActivity.runOnUiThread(() -> {
                    // 显示占位图
                    webView.setVisibility(View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    /**
     * 首页接收创建监听广播
     */
    @Override
    public void onReceiveCreateGetToken() {
        // The stored login info is wrapped in a ResponseVueVO, serialized to JSON and handed to
        // the page's initLogin function; posting to the WebView keeps the call on the UI thread
        // whatever thread delivered the broadcast.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String loginInfo = gson.toJson(ResponseVueVO.ok(SPUtil.getInstance(MyApplication.context).getLoginInfo()));
                LogUtil.i("发送给h5 token", true);
                webView.loadUrl("javascript:initLogin('" + loginInfo + "')");
            }
        });
    }

    /**
     * 首页接收搜寻蓝牙设置返回广播
     */
    @Override
    public void onReceiveCreateSearchBluetooth(String deviceList) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 转义后放入js字符串
                String escaped = deviceList == null ? null : deviceList.replace("\\", "\\\\").replace("'", "\\'");
                webView.loadUrl("javascript:getBluetoothData('" + escaped + "')");
            }
        });
    }

    /**
     * 首页扫码返回4G
     */
    @Override
    public void onReceiveCreateScanQrCodeReturn4G(String result) {
        webView.post(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                // Unlike the Bluetooth list, the scan result goes through ResponseVueVO and Gson
                // before it enters the JavaScript string.
                String jsonResult = gson.toJson(ResponseVueVO.ok(result));
                webView.loadUrl("javascript:getScanAndroid('" + jsonResult + "')");
            }
        });
    }

    /**
     * 判断是否刷新
     */
    @Override
    public void onReceiveDeviceListRefresh() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:refreshList()");
            }
        });
    }

    /**
     * 界面跳转
     */
    @Override
    public void onReceiveHomeJump(String url) {
        // Until a page has finished loading, the URL is only stored in pendingUrl, which
        // onPageFinished sends later; a second jump in that time overwrites the first.
        if (isCreateWebView) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String h5JsonUrl = new Gson().toJson(ResponseVueVO.ok(url));
                    webView.loadUrl("javascript:getAndroidUrl('" + h5JsonUrl + "')");
                }
            });
            // Clearing pendingUrl keeps an older parked URL from being sent again on the next
            // onPageFinished.
            pendingUrl = "";
        } else {
            pendingUrl = url;
        }
    }

    /**
     * 返回主页
     */
    @Override
    public void onReceiveCreateGoBackHome() {
        // Compares against the same start address that createWebView loads. On the start page the
        // back event hides the app through a broadcast; on any other page the WebView steps back
        // through its history.
        if ("http://app.devices.example/app/associated-devices".equals(webView.getUrl())) {
            // 如果是首页，就隐藏应用
            new SendBroadcastManagerImpl().moveTaskToBack();
        } else {
            webView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        // The network callback is removed before the WebView is destroyed, so a late network
        // change no longer reaches it.
        super.onDestroy();
        // 注销网络监听，之后的网络变化不再触达本页面
        NetworkUtils.unregisterNetworkCallback(getContext(), networkCallback);
        // 清理 WebView 实例
        webView.destroy();
        // Receivers are unregistered with the same application context they were registered on.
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

    /**
     * 打开加载
     */
    @Override
    public void onReceiveOpenLoading() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 打开loading
                webView.loadUrl("javascript:openLoading()");
            }
        });
    }

    /**
     * 补测血压仪返回
     */
    @Override
    public void onReceiveCreateBloodPressureCalibration(Boolean isSuccess, String bloodPressureCalibrationType) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String data;
                Gson gson = new Gson();
                // isSuccess picks ok or fail, and in both cases the calibration type is passed on
                // to openInputDialog.
                if (isSuccess) {
                    data = gson.toJson(ResponseVueVO.ok(bloodPressureCalibrationType));
                } else {
                    data = gson.toJson(ResponseVueVO.fail(bloodPressureCalibrationType, null));
                }
                webView.loadUrl("javascript:openInputDialog('" + data + "')");
            }
        });
    }

    @OnClick({R.id.textViewHomeNetWorkError})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewHomeNetWorkError:
                // Opens the system settings screen from the network-error placeholder so the user
                // can restore the connection.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }

    /**
     * 网页根据接口设置跳转
     */
    @Override
    public void onReceiveHomeWebView(String data) {
        // Hands the raw data, together with this fragment and its WebView, to the controller,
        // where the handling lives.
        homeFragmentController.onReceiveHomeWebView(HomeFragment.this, webView, data);
    }
}
