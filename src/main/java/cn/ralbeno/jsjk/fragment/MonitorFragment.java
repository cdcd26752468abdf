/*
 * Hosts the monitoring web page in a WebView and keeps it in step with network state and app
 * broadcasts. When the network drops, the placeholder replaces the page. Data reaches the page by
 * calling its JavaScript function getAndroidUrl through the same post-and-loadUrl pattern. An id
 * that arrives before the page is ready is parked in the static pendingUrl, and onPageFinished
 * delivers it. The QR popup stores its layout in a field; after the permission round trip,
 * onReceiveCreateSaveOrShareQr draws that layout into a bitmap to save or share it. initData sets
 * up listeners and controllers, and onDestroy tears them down.
 */
package cn.ralbeno.jsjk.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.base.BaseFragment;
import cn.ralbeno.jsjk.controller.fragment.MonitorFragmentController;
import cn.ralbeno.jsjk.controller.fragment.impl.MonitorFragmentControllerImpl;
import cn.ralbeno.jsjk.controller.service.monitor.impl.MonitorControllerImpl;
import cn.ralbeno.jsjk.enums.RequirePermissionEnum;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.listener.NetworkChangeListener;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.vue.ResponseVueVO;
import cn.ralbeno.jsjk.model.vue.request.RequestMonitorVueVO;
import cn.ralbeno.jsjk.receiver.callback.GoBackMonitorCallback;
import cn.ralbeno.jsjk.receiver.callback.MonitorJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.MonitorListRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.MonitorWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.SaveOrShareQrCallback;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeReturnCallback;
import cn.ralbeno.jsjk.receiver.callback.ShareQrCallback;
import cn.ralbeno.jsjk.receiver.impl.BroadcastReceiverControllerImpl;
import cn.ralbeno.jsjk.utils.ImageUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.NetworkUtils;
import cn.ralbeno.jsjk.utils.PopupWindowUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.WebViewUtil;

import com.google.gson.Gson;
import com.google.zxing.util.QrCodeGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监测页面片段
 *
 */
public class MonitorFragment extends BaseFragment implements IHttpBaseListener, BaseCallback, ShareQrCallback, ScanQrCodeReturnCallback, MonitorListRefreshCallback,
        MonitorJumpCallback, GoBackMonitorCallback, SaveOrShareQrCallback, MonitorWebViewCallback {

    /**
     *  web视图
     */
    @BindView(R.id.monitorWebview)
    public WebView webView;

    /**
     * 网页创建完成前收到的待传给网页的地址
     */
    public static String pendingUrl = "";

    /**
     * 占位图片
     */
    @BindView(R.id.imagePlaceholderMonitor)
    public RelativeLayout placeholderImage;

    /**
     * 判断web是否创建了
     */
    private Boolean isCreateWebView = false;

    /**
     * 网络监听回调
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 弹窗工具类
     */
    private PopupWindowUtil popupWindowUtil;

    /**
     * 监测控制器
     */
    private MonitorControllerImpl monitorController;

    /**
     * 监测页面控制器
     */
    private MonitorFragmentController monitorFragmentController;

    /**
     * 监测id
     */
    private String monitorId;

    /**
     * 二维码名称颜色
     */
    @BindColor(R.color.qrNameColor)
    public int nameColor;

    /**
     * 广播接收器
     */
    private BroadcastReceiverControllerImpl broadcastReceiver;

    /**
     * 用于保存或分享二维码
     */
    private LinearLayout linearLayout;

    /**
     * 用来判断页面是否显示
     */
    private Boolean isShow;

    /**
     * web加载页面次数
     */
    private int pageLoadCount = 1;

    /**
     * Layout id handed to the base fragment for this page.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_monitor;
    }

    @Override
    protected void initView() {

    }

    /**
     * The network callback and all broadcast receivers are registered before init creates the
     * controllers. onReceiveCreateScanQrCodeReturn and onReceiveMonitorWebView both use those
     * controllers.
     */
    @Override
    protected void initData() {
        // 监听网络
        netWorkListener();
        // 注册广播
        registerBroadcast();
        init();
    }

    /**
     * 注册所有广播
     */
    private void registerBroadcast() {
        // Each registration passes this fragment as the callback for that broadcast.
        // unRegisterReceiver in onDestroy removes them all through the same instance.
        broadcastReceiver = new BroadcastReceiverControllerImpl();
        broadcastReceiver.registerShareQrReceiver(MyApplication.context, this);
        broadcastReceiver.registerScanQrCodeReturnReceiver(MyApplication.context, this);
        broadcastReceiver.registerMonitorListRefreshReceiver(MyApplication.context, this);
        broadcastReceiver.registerMonitorJumpRefreshReceiver(MyApplication.context, this);
        broadcastReceiver.registerGoBackMonitorReceiver(MyApplication.context, this);
        broadcastReceiver.registerSaveOrShareQrReceiver(MyApplication.context, this);
        broadcastReceiver.registerMonitorWebViewReceiver(MyApplication.context, this);
    }

    /**
     * 监听网络
     */
    private void netWorkListener() {
        // When the device is already offline at start, the placeholder is shown at once (isDelayed
        // false). Later changes arrive through the registered callback.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showPlaceholderImage(false);
        }
        networkCallback = NetworkUtils.registerNetworkCallback(getContext(), new NetworkChangeListener() {
            @Override
            public void onNetworkAvailable() {
                // loadWebView also sets isShow back to false. A pending delayed placeholder timer
                // then does nothing when it fires.
                loadWebView();
                LogUtil.i("设备网络已连接", true);
            }

            @Override
            public void onNetworkUnavailable() {
                // The placeholder is shown after a 5000 ms delay, so a connection that returns
                // within that window never hides the page.
                showPlaceholderImage(true);
                LogUtil.i("设备网络已断开", true);
                ToastUtil.showToast(MyApplication.context, "设备网络已断开");
            }
        });
    }

    /**
     * 初始化控制器
     */
    private void init() {
        monitorController = new MonitorControllerImpl();
        monitorFragmentController = new MonitorFragmentControllerImpl();
    }

    /**
     * 加载web视图
     */
    private void loadWebView() {
        // Clearing isShow here is what cancels the delayed placeholder scheduled by
        // showPlaceholderImage(true).
        isShow = false;
        // This method runs from the network callback, so view changes are posted to the UI thread.
        mActivity.runOnUiThread(() -> {
            webView.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.GONE);
            // The page and its client are set up only while isCreateWebView is false. That flag
            // becomes true only in onPageFinished once the load count reaches 3. After that,
            // reconnects just swap visibility back.
            if (!isCreateWebView) {
                WebViewUtil.createWebView(webView, "http://app.example/app/monitoring-personnel");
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
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Returning true tells the WebView not to load the requested URL itself.
                        // Nothing else happens here, so navigation requests routed through the
                        // client go nowhere.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // pageLoadCount starts at 1 and rises by one on each finish that is not
                        // yet 3. The first and second finishes move it to 2 and 3, and the third
                        // finish takes this branch. From then on every further finish takes it
                        // too, since the count no longer changes.
                        if (pageLoadCount == 3) {
                            // The id is copied to a local before the posted Runnable runs.
                            // pendingUrl is cleared right after posting, so reading the field
                            // inside run() would see the empty string.
                            String h5Url = MonitorFragment.pendingUrl;
                            LogUtil.i("网页加载结束" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") + url, true);
                            // From here on, onReceiveMonitorJump sends ids straight to the page
                            // instead of parking them in pendingUrl.
                            isCreateWebView = true;
                            if (StrUtil.isNotBlank(MonitorFragment.pendingUrl)) {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The id is wrapped in ResponseVueVO.ok, serialized with
                                        // Gson, and passed inside single quotes as the argument to
                                        // getAndroidUrl.
                                        String json = new Gson().toJson(ResponseVueVO.ok(h5Url));
                                        webView.loadUrl("javascript:getAndroidUrl('" + json + "')");
                                    }
                                });
                                MonitorFragment.pendingUrl = "";
                            }
                        } else {
                            pageLoadCount = pageLoadCount + 1;
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Canceling the handler stops the load of any page whose certificate is
                        // rejected.
                        handler.cancel(); // 证书有误时不继续加载
                    }
                });
            }
        });
    }

    /**
     * 显示占位图片
     *
     * @param isDelayed 是否延迟显示
     */
    private void showPlaceholderImage(Boolean isDelayed) {
        // isShow is set before branching. The timer checks it again after 5000 ms, so a
        // loadWebView call in between leaves the page visible.
        isShow = true;
        if (isDelayed) {
            // TimerTask runs on the timer's own thread, so the view changes go through
            // runOnUiThread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isShow) {
                        mActivity.runOnUiThread(() -> {
                            webView.setVisibility(View.GONE);
                            placeholderImage.setVisibility(View.VISIBLE);
                        });
                    }
                }
            }, 5000);
        } else {
            if (isShow) {
                mActivity.runOnUiThread(() -> {
                    webView.setVisibility(View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    @Override
    public void onReceiveCreateShareQr(RequestMonitorVueVO monitorVo) {
        // A new popup is built for each request and replaces the field. The return buttons and the
        // save path close whichever popup was created last.
        popupWindowUtil = new PopupWindowUtil(getContext());
        popupWindowUtil.setPopupGravity(Gravity.CENTER);
        popupWindowUtil.setContentView(R.layout.fragment_qr_code);
        View contentView = popupWindowUtil.getContentView();
        // 生成二维码
        ImageView imageView = contentView.findViewById(R.id.imgQrcode);
        Bitmap qrCodeImage = QrCodeGenerator.getQrCodeImage(monitorVo.getUrl() + "&monitorId=" + monitorVo.getMonitorId(), 100, 100);
        // On failure, a toast is shown and the popup is never displayed. The button listeners
        // below are still attached to its content view.
        if (qrCodeImage == null) {
            ToastUtil.showToast(getContext(), "生成二维码出错");
            imageView.setImageBitmap(null);
        } else {
            TextView textView = contentView.findViewById(R.id.textViewQrName);
            SpannableStringBuilder spannableString = new SpannableStringBuilder("随时关注 " + monitorVo.getMonitorName() + " 的健康数据");
            // The span starts at index 5, the length of the four-character prefix plus its space,
            // and covers the name. For a two-character name, the color runs from 5 to 7.
            spannableString.setSpan(new ForegroundColorSpan(nameColor), 5, 5 + monitorVo.getMonitorName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
            imageView.setImageBitmap(qrCodeImage);
            popupWindowUtil.showPopupWindow();
        }
        // 保存
        TextView textViewQrSave = contentView.findViewById(R.id.textViewQrSave);
        // Kept in a field because onReceiveCreateSaveOrShareQr later renders this layout into the
        // bitmap it saves or shares.
        linearLayout = contentView.findViewById(R.id.llQr);
        textViewQrSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendBroadcastManagerImpl sendBroadcastManager = new SendBroadcastManagerImpl();
                // Status "1" here and "2" on the share button are the same codes that
                // onReceiveCreateSaveOrShareQr switches on to choose between saving and sharing.
                sendBroadcastManager.requirePermission(RequirePermissionEnum.READ_MEDIA_VIDEO.getValue(), "1");
            }
        });

        // 返回
        ImageView imageViewReturn = contentView.findViewById(R.id.imageReturn);
        imageViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowUtil.onDestroy();
            }
        });
        TextView textViewReturn = contentView.findViewById(R.id.textViewReturn);
        textViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowUtil.onDestroy();
            }
        });

        // 分享
        TextView textView = contentView.findViewById(R.id.textViewShareQrCode);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendBroadcastManagerImpl sendBroadcastManager = new SendBroadcastManagerImpl();
                sendBroadcastManager.requirePermission(RequirePermissionEnum.READ_MEDIA_VIDEO.getValue(), "2");
            }
        });
    }

    @Override
    public void onReceiveCreateScanQrCodeReturn(String monitorId) {
        // The id is remembered, and the lookup reports back through success or error because this
        // fragment is passed as the listener.
        this.monitorId = monitorId;
        monitorController.isMonitorExist(MyApplication.context, this, this, monitorId);
    }

    /**
     * Only the getMonitoredPersonById response is handled. Its monitoredPersonUrl is sent to the
     * page through getAndroidUrl, and any other action is ignored.
     */
    @Override
    public void success(Object data, String action) {
        switch (action) {
            case "/api/admin-api/web/monitored-person/getMonitoredPersonById":
                JSONObject jsonObject = JSONUtil.parseObj(data);
                jsonObject.getStr("webViewType");
                String monitoredPersonUrl = jsonObject.getStr("monitoredPersonUrl");
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String json = new Gson().toJson(ResponseVueVO.ok(monitoredPersonUrl));
                        webView.loadUrl("javascript:getAndroidUrl('" + json + "')");
                    }
                });
                break;
        }
    }

    @Override
    public void empty(String action) {
        switch (action) {
            case "/api/admin-api/system/auth/sms-login":
                ToastUtil.showToast(MyApplication.context, "数据为空");
                break;
        }
    }

    @Override
    public void error(int code, Object result, String msg, String action) {
        switch (action) {
            case "/api/admin-api/web/monitored-person/getMonitoredPersonById":
                ToastUtil.showToast(MyApplication.context, msg);
                break;
        }
    }

    @Override
    public void beforeHttpRequest(String action) {
    }

    @Override
    public void inHttpProcess(String action) {
    }

    @Override
    public void afterHttpResponse(String action, boolean isSuccess, int code, String msg, boolean isCache) {
    }

    @Override
    public void onReceiveMonitorListRefresh() {
        // Posting runs the page's refreshList function on the WebView's thread, whatever thread
        // the broadcast arrived on.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:refreshList()");
            }
        });
    }

    @Override
    public void onReceiveMonitorJump(String monitoredPersonId) {
        // Once the page is ready, the id goes out now. Before that, only the latest id is kept:
        // each call overwrites pendingUrl, and onPageFinished delivers whatever value is left.
        if (isCreateWebView) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String json = new Gson().toJson(ResponseVueVO.ok(monitoredPersonId));
                    webView.loadUrl("javascript:getAndroidUrl('" + json + "')");
                }
            });
            MonitorFragment.pendingUrl = "";
        } else {
            MonitorFragment.pendingUrl = monitoredPersonId;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销网络监听，之后的网络变化不再触达本页面
        NetworkUtils.unregisterNetworkCallback(getContext(), networkCallback);
        // The WebView is destroyed after the network callback is removed, so a late
        // onNetworkAvailable cannot reach it.
        webView.destroy();
        // Releases every receiver registered in registerBroadcast.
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
    public void onReceiveCreateGoBackMonitor() {
        // getUrl returns null before anything has loaded.
        String currentUrl = webView.getUrl();
        // 页面尚未加载时视同位于首页
        if (currentUrl == null || currentUrl.equals("http://app.example/app/monitoring-personnel")) {
            // On the start page, the moveTaskToBack broadcast sends the app to the background
            // instead of leaving the page.
            SendBroadcastManagerImpl sendBroadcastManager = new SendBroadcastManagerImpl();
            sendBroadcastManager.moveTaskToBack();
        } else {
            // On any other page, the back action steps back through the WebView's own history.
            webView.goBack();
        }
    }

    /**
     * 点击
     *
     * @param view 视图
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.textViewMonitorNetWorkError})
    public void onClick(View view) {
        // The only bound view is the network error text, and tapping it opens the system settings
        // screen.
        switch (view.getId()) {
            case R.id.textViewMonitorNetWorkError:
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(settingsIntent);
                break;
        }
    }

    @Override
    public void onReceiveCreateSaveOrShareQr(String requirePermissionReturnStatus) {
        switch (requirePermissionReturnStatus) {
            case "1":
                // The QR layout is drawn at its current size into an ARGB_8888 bitmap.
                // createBitmap throws if either dimension is zero, so the layout must already have
                // been laid out.
                Bitmap bitmap1 = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap1);
                linearLayout.draw(canvas1);
                // The toast appears only when ImageUtil.save reports success. The popup is closed
                // either way.
                if (ImageUtil.save(bitmap1, getContext(), "示例应用", 100)) {
                    ToastUtil.showToast(getContext(), "保存成功");
                }
                popupWindowUtil.onDestroy();
                break;
            case "2":
                // For sharing, an empty MediaStore image row is inserted, the rendered PNG is
                // written to it, and the resulting Uri is offered through a chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentValues values = new ContentValues();
                Uri imageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream outputStream = getContext().getContentResolver().openOutputStream(imageUri)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    linearLayout.draw(canvas);
                    // PNG is lossless, so the quality value 100 has no effect on the written
                    // bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    outputStream.write(byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                    // If writing fails, the method returns before building the chooser, so no
                    // share sheet opens.
                    e.printStackTrace();
                    // 图片未写入，不分享
                    return;
                }
                intent.setDataAndType(imageUri, "image/*");
                // EXTRA_STREAM carries the MediaStore Uri. The read-grant flag set above lets the
                // receiving app open it.
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share to..."));
                break;

        }
    }

    @Override
    public void onReceiveMonitorWebView(String webViewJson) {
        // The page's JSON is handled by the fragment controller, which receives this fragment and
        // the WebView.
        monitorFragmentController.onReceiveMonitorWebView(this, webView, webViewJson);
    }

}
