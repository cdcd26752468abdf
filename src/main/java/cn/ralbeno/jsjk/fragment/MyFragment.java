/*
 * Hosts a web page for the personal center inside a WebView and connects it to native code.
 * initData starts a network watcher: when the network is available it shows and sets up the
 * WebView, and when it drops it shows a placeholder after a delay. Broadcast receivers then drive
 * refresh, jump, back and web-page requests. Native code talks to the page by loading javascript:
 * URLs whose single argument is a Gson-serialised ResponseVueVO. A jump that arrives before the
 * first page finish is held in pendingUrl and sent from onPageFinished, and upload results come
 * back through the HTTP listener methods to the page's callBackToAndroid.
 */
package cn.ralbeno.jsjk.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.Settings;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.base.BaseFragment;
import cn.ralbeno.jsjk.constant.RequestCodeConstant;
import cn.ralbeno.jsjk.controller.fragment.MyFragmentController;
import cn.ralbeno.jsjk.controller.fragment.callback.MyFragmentCallback;
import cn.ralbeno.jsjk.controller.fragment.impl.MyFragmentControllerImpl;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.listener.NetworkChangeListener;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.vue.ResponseVueVO;
import cn.ralbeno.jsjk.receiver.IBroadcastReceiverController;
import cn.ralbeno.jsjk.receiver.callback.GoBackMyCallback;
import cn.ralbeno.jsjk.receiver.callback.MyJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.MyRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.MyWebViewCallback;
import cn.ralbeno.jsjk.receiver.impl.BroadcastReceiverControllerImpl;
import cn.ralbeno.jsjk.utils.AndroidUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.NetworkUtils;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.WebViewUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves as the listener for the broadcast receivers, the controller and the HTTP
 * layer, so all their callbacks land in this class.
 */
public class MyFragment extends BaseFragment implements MyRefreshCallback,
        MyJumpCallback, GoBackMyCallback, MyWebViewCallback,
        IHttpBaseListener, BaseCallback, MyFragmentCallback {

    @BindView(R.id.webViewMy)
    public WebView webView;

    @BindView(R.id.imagePlaceholderMy)
    public RelativeLayout placeholderImage;
    /**
     * When the multi-Uri callback is absent, onActivityResult hands this callback a single Uri and
     * then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set in onShowFileChooser; onActivityResultAboveL answers it and nulls it so each chooser
     * request gets exactly one reply.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Static, so it is shared by every instance. It holds a jump URL received before any page
     * finished loading, and an empty string means none is waiting.
     */
    public static String pendingUrl = "";
    /**
     * Set to true only in onPageFinished. Until then loadWebView repeats setup and onReceiveMyJump
     * defers URLs.
     */
    private Boolean isCreateWebView = false;
    /**
     * Written true by showPlaceholderImage and false by loadWebView; the delayed placeholder task
     * reads it, so a reconnect within the delay keeps the page visible.
     */
    private Boolean isShow;
    private MyFragmentController myFragmentController;
    private IBroadcastReceiverController broadcastReceiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Last payload from onReceiveMyWebView, reused by success when a file upload finishes.
     */
    String json;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        netWorkListener();
        registerBroadcast();
        // Must exist before a web-view broadcast or upload success arrives, since both use it
        // without a null check.
        myFragmentController = new MyFragmentControllerImpl();

    }

    //注册广播
    private void registerBroadcast() {
        // Every receiver is registered on the application context, which is the same context
        // onDestroy passes when unregistering.
        broadcastReceiver = new BroadcastReceiverControllerImpl();
        //广播刷新
        broadcastReceiver.registerMyRefreshReceiver(MyApplication.context, this);
        //广播切换碎片
        broadcastReceiver.registerMyJumpReceiver(MyApplication.context, this);
        //广播点击返回监听
        broadcastReceiver.registerGoBackMyReceiver(MyApplication.context, this);
        //广播监听网页点击页面
        broadcastReceiver.registerMyWebViewReceiver(MyApplication.context, this);
    }

    //网络监听
    private void netWorkListener() {
        // Offline at start: the placeholder is shown at once instead of after the delay.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showPlaceholderImage(false);
        }
        // 创建一个 NetworkCallback 对象
        networkCallback = new ConnectivityManager.NetworkCallback();

        // 注册网络变化监听
        networkCallback = NetworkUtils.registerNetworkCallback(getContext(), new NetworkChangeListener() {
            @Override
            public void onNetworkAvailable() {
                // loadWebView switches to the UI thread itself, so this callback does no thread
                // handling.
                loadWebView();
                LogUtil.i("设备网络已连接", true);
            }

            @Override
            public void onNetworkUnavailable() {
                // The placeholder appears 5 seconds later, but only if loadWebView has not reset
                // isShow to false in the meantime.
                showPlaceholderImage(true);
                LogUtil.i("设备网络已断开", true);
                ToastUtil.showToast(MyApplication.context, "设备网络已断开");
            }
        });
    }

    private void loadWebView() {
        // Resetting the flag here turns any pending delayed placeholder task into a no-op.
        isShow = false;
        //访问页面
        mActivity.runOnUiThread(() -> {
                    webView.setVisibility(View.VISIBLE);
                    placeholderImage.setVisibility(View.GONE);
                    if (!isCreateWebView) {
                        // Setup happens on the UI thread, since WebView must be touched from the
                        // thread that created it.
                        WebViewUtil.createWebView(webView, "http://h5.example/app/personal-center");
                        webView.setWebViewClient(new WebViewClient() {
                            //开始访问
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                LogUtil.i("网页加载开始" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") + url, true);
                                super.onPageStarted(view, url, favicon);
                            }

                            @Override
                            public void onLoadResource(WebView view, String url) {
                                super.onLoadResource(view, url);
                            }

                            //访问结束
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                LogUtil.i("网页加载结束" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") + url, true);
                                // Copied before pendingUrl is cleared below, because the posted
                                // Runnable runs later and would otherwise read an empty string.
                                String h5Url = pendingUrl;
                                isCreateWebView = true;
                                //回调获得版本
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: versionName "1.2" becomes "V1.2", is wrapped by
                                        // ResponseVueVO.ok, serialised by Gson and passed inside
                                        // single quotes to getAppVersion.
                                        String version = "V" + AndroidUtil.getAndroidVersion(MyApplication.context).versionName;
                                        String webVersion = new Gson().toJson(ResponseVueVO.ok(version));
                                        webView.loadUrl("javascript:getAppVersion('" + webVersion + "')");
                                    }
                                });
                                // Delivers a jump queued by onReceiveMyJump before the page was
                                // ready.
                                if (StrUtil.isNotBlank(pendingUrl)) {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String webH5Url = new Gson().toJson(ResponseVueVO.ok(h5Url));
                                            webView.loadUrl("javascript:getAndroidUrl('" + webH5Url + "')");

                                        }
                                    });
                                    // Cleared right away; the posted Runnable uses the h5Url copy.
                                    pendingUrl = "";
                                }
                            }

                            // 证书错误时由默认实现取消加载
                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                super.onReceivedSslError(view, handler, error);
                            }

                            // 自定义webView中url加载方式
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                                // return true时webview不会加载网页
                                return true;
                            }
                        });
                        // 设置WebChromeClient，用于处理文件选择
                        webView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                // Kept until the chooser activity returns. Returning true tells
                                // WebView this code will answer the callback.
                                uploadMessageAboveL = filePathCallback;
                                openImageChooserActivity();
                                return true;
                            }
                        });
                    }
                }
        );
    }

    // 选择器活动
    private void openImageChooserActivity() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to content that can be opened as a
        // stream, and the type limits it to images.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // FILE_CHOOSER_RESULT_CODE must match the checks in onActivityResult and onActivityResultAboveL.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), RequestCodeConstant.FILE_CHOOSER_RESULT_CODE);
    }

    //处理占位图
    private void showPlaceholderImage(Boolean isDelayed) {
        // Set before either branch, so the immediate branch always shows the placeholder and the
        // delayed one shows it unless loadWebView clears the flag first.
        isShow = true;
        if (isDelayed) {
            // Each call makes a new Timer. Its task runs off the main thread, which is why the
            // view changes go through runOnUiThread.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (isShow) {
                        //网页显示不出来，直接显示占位图
                        mActivity.runOnUiThread(() -> {
                                    webView.setVisibility(View.GONE);
                                    placeholderImage.setVisibility(View.VISIBLE);
                                }
                        );
                    }
                }
            };
            // Delay of 5 × 1000 = 5000 ms.
            timer.schedule(task, 5 * 1000);
        } else {
            if (isShow) {
                //网页显示不出来，直接显示占位图
                mActivity.runOnUiThread(() -> {
                            webView.setVisibility(View.GONE);
                            placeholderImage.setVisibility(View.VISIBLE);
                        }
                );
            }
        }

    }

    //    监听我的页面刷新列表
    @Override
    public void onReceiveMyRefresh() {
        // Posting runs loadUrl on the WebView's UI thread, whatever thread the broadcast callback
        // runs on.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:refreshList()");
            }
        });
    }

    //    监听h5点击行为跳转(只做简单的页面跳转，跳转链接就直接传)
    @Override
    public void onReceiveMyJump(String url) {
        // Before the first page finish the URL is only stored. A later jump overwrites an earlier
        // one, so only the last is delivered from onPageFinished.
        if (isCreateWebView) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String webH5Url = new Gson().toJson(ResponseVueVO.ok(url));
                    webView.loadUrl("javascript:getAndroidUrl('" + webH5Url + "')");
                }
            });
            pendingUrl = "";
        } else {
            pendingUrl = url;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RequestCodeConstant.FILE_CHOOSER_RESULT_CODE) {
            // No chooser is waiting, so the result is ignored.
            if (ObjectUtil.isNull(mUploadMessage) && ObjectUtil.isNull(uploadMessageAboveL)) {
                return;
            }
            // A cancelled pick or missing intent gives null; only the single-Uri branch uses this
            // value.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The multi-Uri callback takes precedence and reads the intent itself.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    // 处理 Android 版本高于 5.0 上传结果
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RequestCodeConstant.FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        // On cancel results stays null, and WebView treats a null array as a cancelled choice.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Multiple selections arrive as ClipData, one Uri per item.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A data string, when present, replaces the ClipData list with a single Uri.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    //    监听创建点击后拦截事件
    @Override
    public void onReceiveCreateGoBackMy() {
        // On the start page, back moves the task to the background; anywhere else it steps back in
        // the WebView history.
        if ("http://h5.example/app/personal-center".equals(webView.getUrl())) {
            SendBroadcastManagerImpl sendBroadcastManager = new SendBroadcastManagerImpl();
            sendBroadcastManager.moveTaskToBack();
        } else {
            webView.goBack();
        }
    }

    @OnClick(R.id.textViewMyNetWorkError)
    public void onClick(View view) {
        if (view.getId() == R.id.textViewMyNetWorkError) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销网络监听，之后的网络变化不再触达本页面
        NetworkUtils.unregisterNetworkCallback(getContext(), networkCallback);
        // After this the WebView must not be used, so the broadcast receivers that post to it are
        // unregistered next on the same application context.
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

    @Override
    public void onReceiveMyWebView(String json) {
        // Saved so that success can add the uploaded file's url to this payload.
        this.json = json;
        // The fragment is passed both as HTTP listener and as controller callback.
        myFragmentController.onReceiveMyWebView(this, this, webView, json);
    }

    //上传日志文件成功
    private void addLogSuccess(String successPath) {
        // The request path is sent as the result data. Afterwards log.zip is deleted from the
        // external cache directory if it exists.
        uploadCallback(new Gson().toJson(ResponseVueVO.ok(successPath, "用户上传日志文件成功")));
        File file = new File(getContext().getExternalCacheDir() + "/log.zip");
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

    // 回调h5
    private void uploadCallback(String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The argument is a JSON string placed inside single quotes as a JavaScript string
                // literal.
                webView.loadUrl("javascript:callBackToAndroid('" + url + "')");
            }
        });
    }

    @Override
    public void openSettingCallBack() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void success(Object object, String requestPath) {
        // A file upload that succeeds chains into addMonitorLog. When that log-create request
        // succeeds, the page is told and the zip is removed.
        switch (requestPath) {
            case "/api/admin-api/monitor/file-log/create":
                LogUtil.i("用户上传日志文件成功");
                addLogSuccess(requestPath);
                break;
            case "/api/admin-api/web/file/uploadFile":
                // Example: a stored json of {"a":1} with the returned object "x" gives
                // {"a":1,"url":"x"}, which becomes the monitor-log request.
                JSONObject jsonObject = JSONUtil.parseObj(json);
                jsonObject.putOpt("url", object.toString());
                String jsonStr = JSONUtil.toJsonStr(jsonObject);
                myFragmentController.addMonitorLog(this, jsonStr);
                break;
        }
    }

    @Override
    public void empty(String requestPath) {
        // Paths other than the two upload endpoints are ignored, here and in error.
        switch (requestPath) {
            case "/api/admin-api/monitor/file-log/create":
                LogUtil.i("用户上传日志失败");
                uploadCallback(new Gson().toJson(ResponseVueVO.fail(requestPath, "用户上传日志失败")));
                break;
            case "/api/admin-api/web/file/uploadFile":
                LogUtil.i("用户上传日志文件失败");
                uploadCallback(new Gson().toJson(ResponseVueVO.fail(requestPath, "用户上传日志文件失败")));
                break;
        }
    }

    @Override
    public void error(int code, Object object, String message, String requestPath) {
        // Errors report the same failure messages to the page as empty results do.
        switch (requestPath) {
            case "/api/admin-api/monitor/file-log/create":
                LogUtil.i("用户上传日志失败");
                uploadCallback(new Gson().toJson(ResponseVueVO.fail(requestPath, "用户上传日志失败")));
                break;
            case "/api/admin-api/web/file/uploadFile":
                LogUtil.i("用户上传日志文件失败");
                uploadCallback(new Gson().toJson(ResponseVueVO.fail(requestPath, "用户上传日志文件失败")));
                break;
        }
    }

    @Override
    public void beforeHttpRequest(String path) {

    }

    @Override
    public void afterHttpResponse(String path, boolean isSuccess, int code, String msg, boolean isJsonAry) {

    }

    @Override
    public void inHttpProcess(String path) {

    }


}
