/*
 * Splash screen that gates entry on a stored agreement flag. On first launch it shows a consent
 * dialog whose links call the $App bridge with a type number; a registered user-agreement receiver
 * then triggers a request, and the success callback shows the article in a popup. Once the user
 * agrees, a 6-second countdown starts, and either its end or a tap on the entry layout calls
 * enterMain, which initialises JPush and posts mRunnable. mRunnable sends the user to login or the
 * main screen and then finishes. The Bluetooth and location settings results run the same routing
 * once both are on, and the permission methods build a runtime permission list per SDK level and
 * react to denials.
 */
package cn.ralbeno.jsjk.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;
import cn.jpush.android.api.JPushInterface;
import cn.ralbeno.jsjk.JavaScriptInterface;
import cn.ralbeno.jsjk.MainActivity;
import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.constant.RequestCodeConstant;
import cn.ralbeno.jsjk.controller.activity.SplashActivityController;
import cn.ralbeno.jsjk.controller.activity.callback.SplashActivityCallback;
import cn.ralbeno.jsjk.controller.activity.impl.SplashActivityControllerImpl;
import cn.ralbeno.jsjk.controller.service.login.impl.LoginControllerImpl;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.manager.AppManager;
import cn.ralbeno.jsjk.receiver.callback.GetUserAgreementCallback;
import cn.ralbeno.jsjk.receiver.impl.BroadcastReceiverControllerImpl;
import cn.ralbeno.jsjk.utils.PopupWindowUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.ToActivityUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.compent.StatusBarUtil;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnCreateTitleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.BasePopupWindow;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
        , IHttpBaseListener
        , BaseCallback, GetUserAgreementCallback, SplashActivityCallback {
    /**
     * Milliseconds between enterMain disabling the entry layout and mRunnable navigating away.
     */
    private final static int DELAY_TIME = 300;
    @BindView(R.id.linearLayoutExperienceNow)
    LinearLayout linearLayout;
    @BindView(R.id.buttonSkip)
    Button buttonSkip;

    // 权限管理相关代码
    String[] permissionsAll;

    /**
     * Holds the delayed mRunnable; onDestroy removes it, so navigation and finish() cannot run
     * after the activity is destroyed.
     */
    private final Handler mHandler = new Handler();

    /**
     * With no saved login info it goes to LoginActivity. Otherwise an ACTION_VIEW launch passes
     * its url and webViewType query parameters to MainActivity in a Bundle, and any other launch
     * opens MainActivity plainly. The entry layout is re-enabled first, and finish() closes the
     * splash in every branch.
     */
    public final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            linearLayout.setEnabled(true);
            // 如果用户信息为空就去登录，否则进入主页
            if (ObjectUtil.isNull(SPUtil.getInstance(context).getLoginInfo())) {
                ToActivityUtil.toNextActivity(context, LoginActivity.class);
            } else {
                Intent intent = getIntent();
                // Example: launch data with query ?url=a&webViewType=b gives a bundle with url=a
                // and webViewType=b; a parameter absent from the query gives null for that key.
                String action = intent.getAction();
                Uri uri = intent.getData();
                if (action != null && action.equals(Intent.ACTION_VIEW)) {
                    String url = uri.getQueryParameter("url");
                    String webViewType = uri.getQueryParameter("webViewType");
                    if (ObjectUtil.isNotNull(SPUtil.getInstance(context).getLoginInfo())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("webViewType", webViewType);
                        ToActivityUtil.toNextActivity(context, MainActivity.class, bundle);
                    }
                } else {
                    ToActivityUtil.toNextActivity(context, MainActivity.class);
                }
            }
            finish();
        }
    };

    /**
     * 检测GPS是否打开
     *
     * @return
     */
    private Boolean requestEnableGps() {
        // Checks only the GPS provider; network-based location being on does not count.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /***
     * 打开GPS
     */
    public void toggleGPS() {
        // The result returns to onActivityResult under GPS_CODE, which re-reads the provider state
        // rather than relying on the result code.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RequestCodeConstant.GPS_CODE, null);
    }

    /**
     * 判断蓝牙是否开启
     *
     * @return
     */
    private Boolean requestEnableBluetooth() {
        // Three outcomes. No adapter shows a toast and returns false. An adapter that is off
        // launches the system enable request (answered under BLUETOOTH_CODE) and returns false. An
        // adapter already on returns true. So false does not tell "unsupported" apart from
        // "request pending".
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(context, "设备不支持蓝牙");
            return false;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, RequestCodeConstant.BLUETOOTH_CODE, null);
            return false;
        }
        return true;
    }

    /**
     * 协议弹框
     **/
    public BaseCircleDialog dialog;
    /**
     * Created in initView before showDialog, because the dialog's accept button calls
     * updateVersion on it.
     */
    private SplashActivityController splashActivityController;
    /**
     * Pixel size of R.dimen.textsize_30, used as the consent dialog title's height.
     */
    @BindDimen(R.dimen.textsize_30)
    public int size30;

    /**
     * Builds and shows the dialog only while the agreement flag is false, storing it in dialog so
     * enterMain and the agreement popup's dismiss listener can show it again. When the flag is
     * already true nothing is built and dialog stays null.
     */
    public void showDialog() {
        if (!SPUtil.getInstance(context).getIsAgreeWith()) {
            ConfigTitle configTitle = new ConfigTitle() {
                @Override
                public void onConfig(TitleParams params) {
                    params.height = size30;
                    params.gravity = Gravity.CENTER;
                }
            };
            // Touching outside does not cancel, so the user has to pick one of the two buttons.
            dialog = new CircleDialog.Builder()
                    .configTitle(configTitle)
                    .setTitle("用户协议和隐私政策")
                    .setCanceledOnTouchOutside(false)
                    .setOnCreateTitleListener(new OnCreateTitleListener() {
                        @Override
                        public void onCreateTitle(ImageView titleImage, TextView titleText, TextView subtitleText) {
                            titleText.setForegroundGravity(Gravity.CENTER);
                        }
                    })
                    .setBodyView(R.layout.into_dialog, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(CircleViewHolder holder) {
                            // Kept in the webView field so onDestroy can destroy it.
                            webView = (WebView) holder.findViewById(R.id.intoDialogWebView);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                    // Returning null lets the WebView load every request itself,
                                    // unchanged.
                                    return null;
                                }
                            });
                            JavaScriptInterface jsi = new JavaScriptInterface(context);//JS和原生交互对象
                            // The HTML's links call window.$App.getUserAgreement with 2 for the
                            // user agreement and 6 for the privacy policy; success later titles
                            // articleTypeKey "2" as the user agreement and any other key as the
                            // privacy policy.
                            webView.addJavascriptInterface(jsi, "$App");
                            String fullText = "<html><body><p style='font-size: 15px; '>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请你务必审慎阅读、充分理解“用户协议”和“隐私政策\"各条款，包括但不限于:为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;你可阅读<span style='color:blue' onclick='window.$App.getUserAgreement(2)'>《用户协议》</span>和<span style='color:blue' onclick='window.$App.getUserAgreement(6)'>《隐私政策》</span>了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。</p></body></html>";
                            // Inline HTML with an empty base URL, so the text needs no network
                            // page.
                            webView.loadDataWithBaseURL("", fullText, "text/html", "UTF-8", null);
                        }
                    })
                    .setPositiveBody("同意并接受", new OnBindBodyViewCallback() {
                        @Override
                        public boolean onBindBodyView(CircleViewHolder holder) {
                            // Agreeing runs the version check, saves the flag so later launches
                            // skip this dialog, and starts the countdown.
                            splashActivityController.updateVersion();
                            SPUtil.getInstance(context).setIsAgreeWith(true);
                            skipCountdown();
                            return true;
                        }
                    })
                    .setNegative("暂不同意", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View view) {
                            // Declining closes the splash without saving the flag, so the dialog
                            // appears again on the next launch.
                            finish();
                            return true;
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }


    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        splashActivityController = new SplashActivityControllerImpl();
        //判断是否需要显示弹窗
        showDialog();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        AppManager.getInstance().finishAllActivities();
        // Users who agreed earlier go straight to the countdown and version check; first-time
        // users reach them only through the dialog's accept button.
        if (SPUtil.getInstance(context).getIsAgreeWith()) {
            skipCountdown();
            splashActivityController.updateVersion();
        }

    }

    /**
     * 跳过倒计时计时器
     */
    private CountDownTimer countDownTimer;

    /**
     * 跳过倒计时
     */
    private void skipCountdown() {

        // 6000 ms in total with 1000 ms ticks; the label is "0" plus the whole seconds left, e.g.
        // 5400 ms left shows "05s".
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                buttonSkip.setText("0" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The end of the countdown takes the same path as tapping the entry layout.
                enterMain();
            }

        }.start();
    }

    /**
     * Registers the agreement receiver and creates loginController, which
     * onReceiveCreateGetUserAgreement needs, then calls getIsWriteLog.
     */
    public void initData() {

        registerBroadcast();
        loginController = new LoginControllerImpl();
        splashActivityController.getIsWriteLog();
    }

    /**
     * 动态权限
     */
    @AfterPermissionGranted(RequestCodeConstant.PERMISSIONS_CODE)
    private void methodRequiresTwoPermission() {
        // 要请求的权限
        StringBuffer permissionStr = new StringBuffer(Manifest.permission.ACCESS_FINE_LOCATION + "," + Manifest.permission.ACCESS_COARSE_LOCATION
                + "," + Manifest.permission.CAMERA);
        // 获取SDK版本,31是Android12 Build.VERSION_CODES.S
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            // SDK 31 exactly adds Bluetooth scan and connect plus external storage read and write,
            // so the list grows from 3 to 7 entries.
            permissionStr.append("," + Manifest.permission.BLUETOOTH_SCAN + "," + Manifest.permission.BLUETOOTH_CONNECT + ","
                    + Manifest.permission.READ_EXTERNAL_STORAGE + "," + Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 高于31的版本权限不同,单独处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            // Above SDK 31 the storage entries are replaced by notifications and the three media
            // reads, plus the same Bluetooth pair, giving 8 entries.
            permissionStr.append("," + Manifest.permission.POST_NOTIFICATIONS + ","
                    + Manifest.permission.READ_MEDIA_AUDIO + "," + Manifest.permission.READ_MEDIA_IMAGES + ","
                    + Manifest.permission.READ_MEDIA_VIDEO + "," + Manifest.permission.BLUETOOTH_SCAN + ","
                    + Manifest.permission.BLUETOOTH_CONNECT);
        }
        // <=29加上
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // SDK 29 and lower add only write storage, giving 4 entries; SDK 30 keeps just the
            // base 3.
            permissionStr.append("," + Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Comma-joined then split, so the array keeps append order; permissionsAll is kept for the
        // count check in onPermissionsGranted. The request is made only when at least one
        // permission is missing.
        permissionsAll = permissionStr.toString().split(",");
        if (!EasyPermissions.hasPermissions(this, permissionsAll)) {
            EasyPermissions.requestPermissions(this, "为了更好的服务您，系统需要获取部分权限，请允许",
                    RequestCodeConstant.PERMISSIONS_CODE, permissionsAll);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The all-granted toast needs the granted list to match the requested array's length, e.g.
        // 7 of 7 on SDK 31; any shorter list shows the partial toast.
        if (requestCode == RequestCodeConstant.PERMISSIONS_CODE && perms.size() == permissionsAll.length) {
            ToastUtil.showToast(context, "所有权限都已被授予");
        } else {
            ToastUtil.showToast(context, "已授予部分权限");
        }
    }

    /**
     * 权限禁止后
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // requestCode 就是所请求的权限组合的标识码
        Log.e("", "某些权限被拒绝" + perms.toString());
        // If any denied permission was set to never ask again, labels are collected for the ones
        // still missing and app settings are offered; otherwise the splash closes. Coarse
        // location, Bluetooth connect and external storage have no case, so they add no label.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            List<String> reasons = new ArrayList<>();
            perms.forEach(permission -> {
                // 再次判断获取是否有权限
                if (EasyPermissions.hasPermissions(context, permission)) return;
                switch (permission) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        reasons.add("位置信息");
                        break;
                    case Manifest.permission.BLUETOOTH_SCAN:
                        reasons.add("附近的设备");
                        break;
                    case Manifest.permission.CAMERA:
                        reasons.add("摄像头权限");
                        break;
                    case Manifest.permission.POST_NOTIFICATIONS:
                        reasons.add("通知权限");
                        break;
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        reasons.add("媒体音频");
                        break;
                    case Manifest.permission.READ_MEDIA_IMAGES:
                        reasons.add("照片");
                        break;
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        reasons.add("视频");
                        break;
                }
            });
            // Coming back from this settings screen arrives in onActivityResult under
            // DEFAULT_SETTINGS_REQ_CODE, which finishes the activity.
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限设置")
                    .setRationale("由于您积极拒绝了一些权限" + reasons + "，需要您手动开启")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是不是来自设置界面的返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            finish();
        }
        // After Bluetooth is turned on, routing runs only if GPS is also on; otherwise the splash
        // stays with no further prompt.
        if (requestCode == RequestCodeConstant.BLUETOOTH_CODE) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showToast(context, "用户已经打开蓝牙");
                if (requestEnableGps()) {
                    // 如果用户信息为空就去登录，否则进入主页
                    if (ObjectUtil.isNull(SPUtil.getInstance(context).getLoginInfo())) {
                        ToActivityUtil.toNextActivity(context, LoginActivity.class);
                    } else {
                        Intent intent = getIntent();
                        String action = intent.getAction();
                        Uri uri = intent.getData();
                        if (action != null && action.equals(Intent.ACTION_VIEW)) {
                            String url = uri.getQueryParameter("url");
                            String webViewType = uri.getQueryParameter("webViewType");
                            if (ObjectUtil.isNotNull(SPUtil.getInstance(context).getLoginInfo())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("webViewType", webViewType);
                                ToActivityUtil.toNextActivity(context, MainActivity.class, bundle);
                            }
                        } else {
                            ToActivityUtil.toNextActivity(context, MainActivity.class);
                        }
                    }
                    finish();
                }
            } else {
                ToastUtil.showToast(context, "用户拒绝打开蓝牙");
            }
        }
        // Location result re-reads the provider state instead of using resultCode, and routes only
        // when Bluetooth is also enabled.
        if (requestCode == RequestCodeConstant.GPS_CODE) {
            if (requestEnableGps()) {
                ToastUtil.showToast(context, "用户已经打开定位");
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    // 如果用户信息为空就去登录，否则进入主页
                    if (ObjectUtil.isNull(SPUtil.getInstance(context).getLoginInfo())) {
                        ToActivityUtil.toNextActivity(context, LoginActivity.class);
                    } else {
                        Intent intent = getIntent();
                        String action = intent.getAction();
                        Uri uri = intent.getData();
                        if (action != null && action.equals(Intent.ACTION_VIEW)) {
                            String url = uri.getQueryParameter("url");
                            String webViewType = uri.getQueryParameter("webViewType");
                            if (ObjectUtil.isNotNull(SPUtil.getInstance(context).getLoginInfo())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("webViewType", webViewType);
                                ToActivityUtil.toNextActivity(context, MainActivity.class, bundle);
                            }
                        } else {
                            ToActivityUtil.toNextActivity(context, MainActivity.class);
                        }
                    }
                    finish();
                }
            } else {
                ToastUtil.showToast(context, "用户拒绝打开定位");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and any AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 广播接收器
     **/
    private BroadcastReceiverControllerImpl broadcastReceiver;

    /**
     * Registered from initData and unregistered in onDestroy; the activity itself is the callback
     * that receives onReceiveCreateGetUserAgreement.
     */
    private void registerBroadcast() {
        broadcastReceiver = new BroadcastReceiverControllerImpl();
        // 注册获取用户协议广播
        broadcastReceiver.registerGetUserAgreementReceiver(context, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        broadcastReceiver.unRegisterReceiver(context);
        if (ObjectUtil.isNotNull(webView)) {
            webView.destroy();
        }
        // Cancelling the timer stops a later onFinish from calling enterMain on a destroyed
        // activity.
        if (ObjectUtil.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }

    }

    @OnClick({R.id.linearLayoutExperienceNow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayoutExperienceNow:
                enterMain();
                break;
        }
    }

    /**
     * With the flag set, JPush logging and setup run only after consent, the entry layout is
     * disabled against repeat taps, and mRunnable runs after DELAY_TIME. Without it the consent
     * dialog is shown again.
     */
    private void enterMain() {
        if (SPUtil.getInstance(context).getIsAgreeWith()) {
            // 设置开启日志
            JPushInterface.setDebugMode(true);
            // 初始化 JPush()
            JPushInterface.init(context);
            linearLayout.setEnabled(false);
            mHandler.postDelayed(mRunnable, DELAY_TIME);
        } else {
            dialog.show(getSupportFragmentManager());
        }

    }

    /**
     * 弹窗相关
     **/
    private WebView webView;
    private LoginControllerImpl loginController;

    @Override
    public void onReceiveCreateGetUserAgreement(String type) {
        // The activity serves as listener and callbacks, so the response comes back to success
        // keyed by the agreement URL path.
        loginController.getUserAgreement(this, this, this, type);
    }

    /**
     * 用户协议弹出框
     **/
    private void getUserAgreement(String content, String type) {
        // Shows the fetched HTML in a centred popup titled with type. Either the close icon or the
        // title text destroys it, and its dismiss listener shows the consent dialog again, because
        // success dismissed that dialog before opening the popup.
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil(context);
        // 获取PopupWindow
        popupWindowUtil.setPopupGravity(Gravity.CENTER);
        popupWindowUtil.setContentView(R.layout.webview_dialog_layout);
        View view = popupWindowUtil.getContentView();
        WebView webView = view.findViewById(R.id.webViewUserAgreement);
        webView.getSettings().setJavaScriptEnabled(true);
        String fullText = "<html><body>" + content + "</body></html>";
        webView.loadDataWithBaseURL("", fullText, "text/html", "utf-8", null);
        ImageView imageNo = view.findViewById(R.id.imageAgreementReturn);
        popupWindowUtil.showPopupWindow();
        popupWindowUtil.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.runOnUiThread(() -> dialog.show(getSupportFragmentManager()));
            }
        });
        imageNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUtil.onDestroy();
            }
        });
        TextView textNo = view.findViewById(R.id.textViewAgreementReturn);
        textNo.setText(type);
        textNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUtil.onDestroy();
            }
        });

    }

    @Override
    public void success(Object data, String url) {
        // Only the agreement endpoint is handled; other URLs fall through unchanged.
        switch (url) {
            case "/api/admin-api/web/article/getUserAgreement":
                // Dismissed first so the popup is not stacked over the dialog; the popup's dismiss
                // listener brings it back.
                dialog.dialogDismiss();
                // 获取协议成功后显示协议内容
                Map map = (Map) data;
                if (ObjectUtil.isNotNull(map)) {
                    String title = "2".equals(map.get("articleTypeKey").toString()) ? "用户协议" : "隐私政策";
                    getUserAgreement(map.get("content").toString(), title);
                }
                break;
        }
    }

    /**
     * Empty, error and request-lifecycle callbacks do nothing, so a failed agreement request
     * leaves the consent dialog as it was.
     */
    @Override
    public void empty(String url) {

    }

    @Override
    public void error(int code, Object data, String message, String url) {

    }

    @Override
    public void beforeHttpRequest(String url) {

    }

    @Override
    public void inHttpProcess(String url) {

    }

    @Override
    public void afterHttpResponse(String url, boolean isSuccess, int responseCode, String message, boolean isFromCache) {

    }

}
