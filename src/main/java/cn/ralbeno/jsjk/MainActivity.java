/*
 * Hosts the four bottom tabs in a ViewPager2 and is the hub that app-wide broadcasts call back
 * into. initView binds views, builds the pager, registers every broadcast callback and the
 * controllers, starts the token, heartbeat and log tasks, schedules a daily alarm and registers
 * with WeChat; initData then starts the foreground service and location updates and reconnects
 * saved Bluetooth devices. Feature requests run as a chain: the caller stores a parameter in
 * query, isRequirePermission picks the permissions, requirePermission asks for any missing ones,
 * and afterPermission carries out the feature. Server replies come back through success, error and
 * empty, dispatched on the request URL.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.ralbeno.jsjk.activity.LoginActivity;
import cn.ralbeno.jsjk.adapter.ViewPageAdapter;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.activity.MainActivityController;
import cn.ralbeno.jsjk.controller.activity.impl.MainActivityControllerImpl;
import cn.ralbeno.jsjk.controller.dasheng.DaShengController;
import cn.ralbeno.jsjk.controller.dasheng.impl.DaShengControllerImpl;
import cn.ralbeno.jsjk.controller.fragment.impl.FragmentControllerImpl;
import cn.ralbeno.jsjk.controller.service.appuser.AppUserController;
import cn.ralbeno.jsjk.controller.service.appuser.impl.AppUserControllerImpl;
import cn.ralbeno.jsjk.controller.service.device.DeviceController;
import cn.ralbeno.jsjk.controller.service.device.impl.DeviceControllerImpl;
import cn.ralbeno.jsjk.controller.service.login.impl.LoginControllerImpl;
import cn.ralbeno.jsjk.controller.service.monitor.impl.MonitorControllerImpl;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.controller.zhirong.impl.ZhiRongControllerImpl;
import cn.ralbeno.jsjk.enums.BluetoothStatusEnum;
import cn.ralbeno.jsjk.enums.FunctionTypeEnum;
import cn.ralbeno.jsjk.enums.HttpCodeEnum;
import cn.ralbeno.jsjk.enums.PayEnum;
import cn.ralbeno.jsjk.enums.RequirePermissionEnum;
import cn.ralbeno.jsjk.enums.WebViewTypeEnum;
import cn.ralbeno.jsjk.enums.YesNoEnum;
import cn.ralbeno.jsjk.fragment.HomeFragment;
import cn.ralbeno.jsjk.fragment.MonitorFragment;
import cn.ralbeno.jsjk.fragment.MyFragment;
import cn.ralbeno.jsjk.fragment.WarningFragment;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.listener.LocationListener;
import cn.ralbeno.jsjk.listener.zhirong.BleConnectResponse;
import cn.ralbeno.jsjk.manager.SendBroadcastManager;
import cn.ralbeno.jsjk.manager.WebSocketManager;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.model.po.LoginPO;
import cn.ralbeno.jsjk.model.po.MonitorPersonPO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.model.vo.request.RequestLoginVO;
import cn.ralbeno.jsjk.model.vue.request.RequestDeviceVueVO;
import cn.ralbeno.jsjk.receiver.IBroadcastReceiverController;
import cn.ralbeno.jsjk.receiver.RestartTaskReceiver;
import cn.ralbeno.jsjk.receiver.callback.BluetoothDisConnectionCallback;
import cn.ralbeno.jsjk.receiver.callback.BluetoothDisConnectionDeleteCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackLoginCallback;
import cn.ralbeno.jsjk.receiver.callback.HideMenuCallback;
import cn.ralbeno.jsjk.receiver.callback.LoginExitCallback;
import cn.ralbeno.jsjk.receiver.callback.MainWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.MoveTaskToBackCallback;
import cn.ralbeno.jsjk.receiver.callback.RefreshTokenCallback;
import cn.ralbeno.jsjk.receiver.callback.RequirePermissionCallback;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeCallback;
import cn.ralbeno.jsjk.receiver.callback.SetMenuSelectedCallback;
import cn.ralbeno.jsjk.receiver.callback.TradeCreateCallback;
import cn.ralbeno.jsjk.receiver.impl.BroadcastReceiverControllerImpl;
import cn.ralbeno.jsjk.service.MyForegroundService;
import cn.ralbeno.jsjk.task.LogTask;
import cn.ralbeno.jsjk.task.TokenTask;
import cn.ralbeno.jsjk.task.WebSocketTask;
import cn.ralbeno.jsjk.utils.AndroidUtil;
import cn.ralbeno.jsjk.utils.DialogUtil;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.SendBroadcastUtil;
import cn.ralbeno.jsjk.utils.ToActivityUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yucheng.ycbtsdk.YCBTClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.BLUETOOTH;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.BLUETOOTH_1;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.CALL_PHONE;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.CAMERA;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.GPS;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.GPS_1;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.POST_NOTIFICATIONS;
import static cn.ralbeno.jsjk.enums.RequirePermissionEnum.READ_MEDIA_VIDEO;

/**
 * 主程序入口
 */
public class MainActivity extends BaseActivity implements IHttpBaseListener, BaseCallback, EasyPermissions.PermissionCallbacks,
        HideMenuCallback, ScanQrCodeCallback, SetMenuSelectedCallback, LoginExitCallback,
        BluetoothDisConnectionCallback, TradeCreateCallback, RefreshTokenCallback, BluetoothDisConnectionDeleteCallback,
        GoBackLoginCallback, MoveTaskToBackCallback, RequirePermissionCallback, MainWebViewCallback {

    public static final String uiUrl = "http://app.health.example/app/";
    /**
     * Not assigned in this class; afterPermission parses it as a Uri and opens it when query is
     * "3", so it must hold a URI string by then.
     */
    public static String sharePdf;
    /**
     * Bottom menu bar. onReceiveCreateHideMenu sets it to GONE or VISIBLE, and changeTab ignores
     * every tab change while it is GONE.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout linearLayout;
    @BindView(R.id.image_home)
    ImageView ivHome;
    @BindView(R.id.image_monitor)
    ImageView ivMonitor;
    @BindView(R.id.image_warning)
    ImageView ivWarning;
    @BindView(R.id.image_my)
    ImageView ivMy;
    /**
     * Icon currently shown as selected. changeTab deselects it before selecting the new one, so
     * initTabView must set it before the first tab change.
     */
    ImageView ivCurrent;
    @BindDimen(R.dimen.textsize_30)
    public int size30;
    @BindView(R.id.viewPage)
    ViewPager2 viewPager;
    // 微信支付
    public static IWXAPI api;
    /**
     * Used to create and register the WeChat API and as the appId of every PayReq, so both uses
     * always carry the same value.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // ══════════════════════════════════ 实例 start  ══════════════════════════════════
    /**
     * 发送
     */
    private SendBroadcastManager sendBroadcastManager;

    /**
     * 接口控制器
     */
    private LoginControllerImpl loginController;
    /**
     * Built in initView; initData and the broadcast callbacks call these controllers, so initView
     * must have run before any of them.
     */
    private DeviceController deviceController;
    private AppUserController appUserController;
    private YouChuangControllerImpl youChuangController;
    private MainActivityController mainActivityController;


    /**
     * 底部菜单的fragment
     */
    List<Fragment> fragmentList;
    // 权限申请弹框
    private BaseCircleDialog dialog;
    // ══════════════════════════════════ 实例 end  ══════════════════════════════════

    // ══════════════════════════════════ 配置信息 start  ══════════════════════════════════
    /**
     * 广播的controller
     */
    private IBroadcastReceiverController broadcastReceiver;
    // gps管理对象
    private LocationManager locationManager;
    /**
     * Replaced on each intoGps call after the old one is removed, and removed again in onDestroy,
     * so at most one listener from this activity receives updates.
     */
    private LocationListener locationListener;
    // 扫码类型
    private String scanType;
    // ══════════════════════════════════ 配置信息 end  ══════════════════════════════════

    // ══════════════════════════════════ 重写方法 start ══════════════════════════════════
    @Override
    public void initView() {
        // setContentView and ButterKnife.bind must come before initTabView and setAdapter, which
        // use the bound ivHome and viewPager fields.
        LogUtil.i("主程序被创建", true);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // 初始化底部view
        initTabView();
        // 初始化与服务器的websocket连接
        WebSocketManager.resetInstance();
        // 配置底部菜单栏
        setAdapter();
        // 注册广播
        registerBroadcast();
        // 构建接口控制器对象
        loginController = new LoginControllerImpl();
        deviceController = new DeviceControllerImpl();
        // 广播通知
        sendBroadcastManager = new SendBroadcastManagerImpl();
        // 用户控制器
        appUserController = new AppUserControllerImpl();
        // 有创控制
        youChuangController = new YouChuangControllerImpl();
        // 看是否跳转指定页面
        mainActivityController = new MainActivityControllerImpl();
        // 刷新token
        new TokenTask().refreshToken();
        // 发送心跳
        new WebSocketTask().sendHeart();
        // 删除日志
        new LogTask().deleteLogTask();
        // 创建定时任务
        setRecurringAlarm();
        // 向微信注册
        regToWx();
    }


    /**
     * 向微信注册
     */
    private void regToWx() {
        // Passing true makes the SDK check the app signature. Registering again on the refresh
        // broadcast re-registers APP_ID whenever WeChat sends that intent for as long as this
        // receiver stays registered.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Schedules RestartTaskReceiver to fire once a day at 08:00 GMT+8. The request code is 0 and
     * the intent is the same on every call, so each call yields the same PendingIntent and
     * setRepeating replaces any earlier alarm instead of adding a second one.
     */
    private void setRecurringAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, RestartTaskReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Changing the zone after setting the instant keeps the instant; the set calls below then
        // read their fields in GMT+8, so the target is 08:00 GMT+8 whatever the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The elapsed-time clock is read first, because ELAPSED_REALTIME_WAKEUP counts from boot
        // rather than from the epoch; the wall-clock delay is added to it below.
        long triggerAtMillis = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        long firstPerformTime = calendar.getTimeInMillis();
        // If today's 08:00 has passed, the target moves to tomorrow. At 14:30 GMT+8 the target is
        // tomorrow 08:00, so the delay is 17.5 h = 63,000,000 ms; at 06:00 it is today's 08:00,
        // 7,200,000 ms away. At exactly 08:00:00.000 the test is false, the delay is 0 and the
        // alarm fires at once.
        if (currentTimeMillis > firstPerformTime) {
            calendar.add(Calendar.DATE, 1);
            firstPerformTime = calendar.getTimeInMillis();
        }
        long intervalMillis = firstPerformTime - currentTimeMillis;
        triggerAtMillis += intervalMillis;
        // The repeat interval is one day on the elapsed clock. From API 19 the system treats
        // repeating alarms as inexact, so delivery can shift from the computed time.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerAtMillis,
                AlarmManager.INTERVAL_DAY,
                pi);
    }

    @Override
    public int initLayout() {
        // Returns the same layout that initView passes to setContentView.
        return R.layout.activity_main;
    }

    /**
     * Order of the startup steps: the completion check is sent first and answers in success;
     * intoGps starts location updates only if location permission is already held; connect
     * reconnects saved devices; and the device-model list request lets success set the YouChuang
     * restart flag.
     */
    @Override
    public void initData() {
        // 判断是否完整注册信息
        appUserController.isCompletion(context, this, this);
        // 启动前台服务
        ContextCompat.startForegroundService(this, new Intent(this, MyForegroundService.class));
        intoGps();
        getAndroidInfo();
        connect();
        // Marks the web socket as connected, undoing the flag that onDestroy or goBackLogin sets
        // to true.
        WebSocketManager.isWebSocketDisConnect = false;
        // The first-entry flag is read before it is cleared below, so the notification permission
        // flow starts only on the first entry of a fresh install or after the flag is reset.
        if (SPUtil.getInstance(context).getIsFirstEntryApp()) {
            // 获取应用通知权限
            isRequirePermission(POST_NOTIFICATIONS.getValue());
        }
        SPUtil.getInstance(context).setIsFirstEntryApp(false);
        deviceController.list(context, this, this, new RequestDeviceVO());
    }


    /**
     * @Description: 是否需要申请权限
     * @Param: * @param permissionValue
     * @return: void
     */
    private void isRequirePermission(int permissionValue) {
        // Maps the numeric value to its enum, builds the permission set that this Android version
        // needs, and hands both to requirePermission. GPS and GPS_1 ask for the same permissions
        // but continue differently in afterPermission: GPS starts location updates, while GPS_1
        // goes on to the Bluetooth request.
        RequirePermissionEnum rpe = RequirePermissionEnum.getEnumByValue(permissionValue);
        LogUtil.i("安卓版本" + Build.VERSION.SDK_INT, true);
        String[] permissions = null;
        switch (rpe) {
            case GPS:
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                requirePermission(GPS, permissions);
                break;
            case GPS_1:
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                requirePermission(GPS_1, permissions);
                break;
            case CAMERA:
                permissions = new String[]{Manifest.permission.CAMERA};
                requirePermission(CAMERA, permissions);
                break;
            case BLUETOOTH:
                // 安卓12，请求附近设备权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                } else {
                    // Before Android 12, Bluetooth LE scanning is guarded by the location
                    // permissions, so these stand in for the nearby-device permissions.
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                }
                requirePermission(BLUETOOTH, permissions);
                break;
            case BLUETOOTH_1:
                // 安卓12，请求附近设备权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                } else {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                }
                requirePermission(BLUETOOTH_1, permissions);
                break;
            // The two version checks below are complementary, so exactly one of them sets
            // permissions: API 33 and up get the three media permissions, and lower levels get
            // write storage.
            case READ_MEDIA_VIDEO:
                // 安卓版本是否大于12L（媒体读取权限从13起才有）
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    // 大于12L
                    permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    // 小于等于12L
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                requirePermission(READ_MEDIA_VIDEO, permissions);
                break;
            case CALL_PHONE:
                // 拨打电话权限
                permissions = new String[]{Manifest.permission.CALL_PHONE};
                requirePermission(CALL_PHONE, permissions);
                break;
            case POST_NOTIFICATIONS:
                // On API 32 and lower permissions stays null, and requirePermission then skips the
                // request and runs the follow-up directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    // 发送通知权限（从13起才有）
                    permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
                }
                requirePermission(POST_NOTIFICATIONS, permissions);
                break;
        }
    }


    /**
     * 活动销毁
     */
    @Override
    protected void onDestroy() {
        // Releases the broadcast receivers, the location listener and the BLE state listener, then
        // closes the web socket and marks it disconnected.
        super.onDestroy();
        LogUtil.e("主进程已关闭", true);
        broadcastReceiver.unRegisterReceiver(context);
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        YCBTClient.unRegisterBleStateChange(BleConnectResponse.INSTANCE);
        // 断开websocket连接
        WebSocketManager.getInstance().getWebSocketClient().close();
        // 标识断开
        WebSocketManager.isWebSocketDisConnect = true;
    }
    // ══════════════════════════════════ 重写方法 end  ══════════════════════════════════

    // ══════════════════════════════════ 配置信息 start  ══════════════════════════════════
    private void connect() {
        // 看是否有蓝牙权限
        if (!EasyPermissions.hasPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new String[]{
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT} : new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
        )) return;
        // Returns early unless the nearby-device permissions (Android 12+) or the location
        // permissions (older) are already granted, so this startup reconnect never prompts. A
        // single requestDeviceVueVO is reused, but it is serialized right after each set of
        // values, so the JSON strings do not mix devices.
        Gson gson = new Gson();
        RequestDeviceVueVO requestDeviceVueVO = new RequestDeviceVueVO();
        // Each saved MAC sends its own connection request, and each request overwrites query.
        // The click guard is cleared before each one, so a second saved device is not taken for
        // a repeated tap.
        if (StrUtil.isNotBlank(SPUtil.getInstance(context).getDaShengBluetoothMac())) {
            requestDeviceVueVO.setMacAddress(SPUtil.getInstance(context).getDaShengBluetoothMac());
            requestDeviceVueVO.setModelId("ds01");
            lastClickTime = 0;
            // The query is the JSON of requestDeviceVueVO, not a bare model id, so
            // isDeviceTypeConnect falls to its default branch, parses the JSON back and connects
            // straight to the saved MAC without scanning. Because the permissions are already
            // held, requirePermission calls afterPermission at once; when Bluetooth is on, the
            // connect starts before the next block overwrites query.
            onReceiveCreateRequirePermission(BLUETOOTH_1.getValue(), gson.toJson(requestDeviceVueVO));
        }
        if (StrUtil.isNotBlank(SPUtil.getInstance(context).getZhiRongBluetoothMac())) {
            requestDeviceVueVO.setMacAddress(SPUtil.getInstance(context).getZhiRongBluetoothMac());
            requestDeviceVueVO.setModelId("zr01");
            lastClickTime = 0;
            onReceiveCreateRequirePermission(BLUETOOTH_1.getValue(), gson.toJson(requestDeviceVueVO));
        }
        if (StrUtil.isNotBlank(SPUtil.getInstance(context).getYouChuangBluetoothMac())) {
            requestDeviceVueVO.setMacAddress(SPUtil.getInstance(context).getYouChuangBluetoothMac());
            requestDeviceVueVO.setModelId("ycy01");
            lastClickTime = 0;
            // 是否申请过位置信息
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // When location is already granted, GPS_1 goes on to the BLUETOOTH step, which
                // also needs the GPS provider on and may open the location settings. Without
                // location, BLUETOOTH_1 needs only Bluetooth on.
                onReceiveCreateRequirePermission(GPS_1.getValue(), gson.toJson(requestDeviceVueVO));
            } else {
                onReceiveCreateRequirePermission(BLUETOOTH_1.getValue(), gson.toJson(requestDeviceVueVO));
            }
        }
    }

    /**
     * 注册广播事件
     */
    private void registerBroadcast() {
        // Each registration passes this activity as the callback, and onDestroy releases them all
        // through one unRegisterReceiver call.
        broadcastReceiver = new BroadcastReceiverControllerImpl();
        broadcastReceiver.registerHideMenuReceiver(context, this);
        broadcastReceiver.registerScanQrCodeReceiver(context, this);
        broadcastReceiver.registerSetMenuSelectedReceiver(context, this);
        broadcastReceiver.registerLoginExitReceiver(context, this);
        broadcastReceiver.registerBluetoothDisconnectionReceiver(context, this);
        broadcastReceiver.registerTradeCreateReceiver(context, this);
        broadcastReceiver.registerRefreshTokenReceiver(context, this);
        broadcastReceiver.registerBluetoothDisconnectionDeleteReceiver(context, this);
        broadcastReceiver.registerGoBackLoginReceiver(context, this);
        broadcastReceiver.registerMoveTaskToBackReceiver(context, this);
        broadcastReceiver.registerRequirePermissionReceiver(context, this);
        broadcastReceiver.registerMainWebViewReceiver(context, this);
    }

    /**
     * @Description: 获取手机相关信息
     * @Param: * @param
     * @return: void
     */
    private void getAndroidInfo() {
        // Stores the Android ID in preferences before building the log line, which also carries
        // the model, brand and manufacturer.
        SPUtil.getInstance(context).setAndroidId(AndroidUtil.getAndroidId(getApplicationContext()));
        String info = "型号：" + Build.MODEL + "品牌：" + Build.BRAND
                + "设备制造商：" + Build.MANUFACTURER
                + "手机id：" + AndroidUtil.getAndroidId(getApplicationContext());
        LogUtil.i("手机信息：" + info, true);
    }

    /**
     * @Description: 初始化tab
     * @Param: * @param
     * @return: void
     */
    private void initTabView() {
        // Home starts selected and becomes ivCurrent, so the first changeTab has an icon to
        // deselect.
        ivHome.setSelected(true);
        ivCurrent = ivHome;
    }

    /**
     * @Description: 进入gps定位
     * @Param: * @param
     * @return: void
     */
    private void intoGps() {
        //获取定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 移除上一次的位置监听器，避免重复监听
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        // 创建位置监听器
        locationListener = new LocationListener();
        // 判断网络定位是否可用
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 检查权限
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Needs at least one of fine or coarse location. With neither, no updates are
                // requested here; once the permission is granted, afterPermission(GPS) calls
                // intoGps again. Only the network provider is used, so nothing is requested while
                // that provider is disabled.
                return;
            }
            // 定时获取位置信息
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER
                    , 1000 // 1000毫秒刷新一次
                    , 0 // 不论相隔多长距离都获取一次
                    , locationListener
            );

        }
    }

    // ViewPage2 平替原来的fragment
    private void setAdapter() {
        // A limit of 4 covers the three pages next to any page, so all four fragments stay alive
        // and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off its overscroll removes
        // the edge glow.
        viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Swiping is disabled, so pages change only through setCurrentItem in changeTab and
        // onReceiveSetMenuSelected.
        viewPager.setUserInputEnabled(false);
        // The insertion order fixes the page indexes 0–3 that changeTab, onReceiveSetMenuSelected
        // and onBackPressed rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MonitorFragment());
        fragmentList.add(new WarningFragment());
        fragmentList.add(new MyFragment());
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(adapter);
        // Every override here only calls super, so registering this callback changes nothing about
        // paging.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
    }


    /**
     * @Description: 获取底部菜单列表
     * @Param: * @param
     * @return: void
     */
    private void getBottomMenuList() {
        FragmentControllerImpl fragmentController = new FragmentControllerImpl();

        fragmentController.init(R.id.content, getSupportFragmentManager(), fragmentList);
    }

    /**
     * @Description: 根据选择的tab变换底部图标
     * @Param: * @param index
     * @return: void
     */
    private void changeTab(int index) {

        // 底部菜单未绑定时不处理
        if (ObjectUtil.isNull(linearLayout)) {
            return;
        }
        // 隐藏状态不点击
        if (linearLayout.getVisibility() == View.GONE) return;
        // 恢复原样
        ivCurrent.setSelected(false);
        // Accepts two kinds of input. Clicked view ids move the pager, mark the icon and broadcast
        // a refresh. Plain indexes 0–3 from onReceiveSetMenuSelected only mark the icon and
        // refresh, because that caller moves the pager itself. Any other value leaves every icon
        // deselected, since ivCurrent was cleared just above.
        switch (index) {
            case R.id.ll_home:
                viewPager.setCurrentItem(0);
                ivHome.setSelected(true);
                ivCurrent = ivHome;
                // 主界面刷新
                sendBroadcastManager.deviceListRefresh();
                return;
            case R.id.ll_monitor:
                viewPager.setCurrentItem(1);
                ivMonitor.setSelected(true);
                ivCurrent = ivMonitor;
                // 监护列表刷新
                sendBroadcastManager.monitorListRefresh();
                return;
            case R.id.ll_warning:
                viewPager.setCurrentItem(2);
                ivWarning.setSelected(true);
                ivCurrent = ivWarning;
                sendBroadcastManager.earlyWarningListRefresh();
                return;
            case R.id.ll_my:
                viewPager.setCurrentItem(3);
                ivMy.setSelected(true);
                ivCurrent = ivMy;
                sendBroadcastManager.myRefresh();
                return;

            // Index branches do not call setCurrentItem; onReceiveSetMenuSelected does that right
            // after changeTab returns.
            case 0:
                ivHome.setSelected(true);
                ivCurrent = ivHome;
                // 主界面刷新
                sendBroadcastManager.deviceListRefresh();
                return;
            case 1:
                ivMonitor.setSelected(true);
                ivCurrent = ivMonitor;
                // 监护列表刷新
                sendBroadcastManager.monitorListRefresh();
                return;
            case 2:
                ivWarning.setSelected(true);
                ivCurrent = ivWarning;
                // 预警列表刷新
                sendBroadcastManager.earlyWarningListRefresh();
                return;
            case 3:
                ivMy.setSelected(true);
                ivCurrent = ivMy;
                // 我的页面刷新
                sendBroadcastManager.myRefresh();
                return;
        }

    }

    /**
     * 返回键交给当前页面处理
     */
    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this activity directly; the page shown at the
        // time gets its own go-back broadcast and decides what to do.
        switch (viewPager.getCurrentItem()) {
            case 0:
                sendBroadcastManager.goBackHome();
                break;
            case 1:
                sendBroadcastManager.goBackMonitor();
                break;
            case 2:
                sendBroadcastManager.goBackWarning();
                break;
            case 3:
                sendBroadcastManager.goBackMy();
                break;
        }
    }

    /**
     * 底部菜单点击
     */
    @OnClick({R.id.ll_home, R.id.ll_monitor, R.id.ll_warning, R.id.ll_my})
    public void onClick(View view) {
        // Passes the clicked layout's id, which changeTab matches against the four R.id cases.
        changeTab(view.getId());
    }

    // ══════════════════════════════════ 配置信息 end  ══════════════════════════════════

    // ══════════════════════════════════ 页面回调事件 start ══════════════════════════════════
    @Override
    public void afterHttpResponse(String requestUrl, boolean isSuccess, int code, String msg, boolean empty) {

    }

    @Override
    public void beforeHttpRequest(String requestUrl) {
    }

    @Override
    public void inHttpProcess(String requestUrl) {
    }

    @Override
    public void success(Object returnObj, String requestUrl) {
        // Dispatches on the request URL; returnObj is cast to whatever type that endpoint's
        // controller delivers, for example List<DevicePO> for the model list and a MAC string for
        // updateDev.
        switch (requestUrl) {
            case "/api/admin-api/web/device-model/list":
                ((List<DevicePO>) returnObj).stream().forEach(x -> {
                    // Models whose restart flag is NO are skipped; of the rest, only "ycy01" sets
                    // a local flag, and other ids are ignored.
                    if (YesNoEnum.NO.getValue().equals(x.getSiRestart())) return;
                    switch (x.getId()) {
                        case "ycy01":
                            SPUtil.getInstance(context).setYouChuangIsRestart(true);
                            break;
                    }
                });
                break;
            case "/api/admin-api/system/auth/logout":
                // Logout clears all stored preferences, drops the YouChuang connection, opens the
                // login screen and finishes this activity.
                SPUtil.getInstance(context).cleanSP();
                // 断开连接
                youChuangController.disConnect();
                ToastUtil.showToast(context, "退出成功");
                ToActivityUtil.toNextActivity(context, LoginActivity.class);
                // 关闭当前页面
                finish();
                break;
            case "/api/admin-api/web/device/updateDev":
                // 删除、换绑，删除本地缓存
                LogUtil.i("删除、换绑删除本地缓存");
                // returnObj is the MAC of the device that was deleted or rebound. Each saved slot
                // holding that MAC loses its MAC and battery level. The ZhiRong slot also drops
                // the HengAi token, and the YouChuang slot disconnects. The DaSheng MAC is set to
                // "" and the others to null, and the isNotBlank checks treat both as empty.
                String mac = returnObj.toString();
                if (StrUtil.isNotBlank(SPUtil.getInstance(context).getDaShengBluetoothMac())
                        && SPUtil.getInstance(context).getDaShengBluetoothMac().equals(mac)) {
                    SPUtil.getInstance(context).setDaShengBluetoothMac("");
                    SPUtil.getInstance(context).setDaShengBattery(0);
                }
                if (StrUtil.isNotBlank(SPUtil.getInstance(context).getZhiRongBluetoothMac())
                        && SPUtil.getInstance(context).getZhiRongBluetoothMac().equals(mac)) {
                    SPUtil.getInstance(context).setZhiRongBluetoothMac(null);
                    SPUtil.getInstance(context).setZhiRongBattery(0);
                    SPUtil.getInstance(context).setHengAiToken(null);
                }
                if (StrUtil.isNotBlank(SPUtil.getInstance(context).getYouChuangBluetoothMac())
                        && SPUtil.getInstance(context).getYouChuangBluetoothMac().equals(mac)) {
                    SPUtil.getInstance(context).setYouChuangBluetoothMac(null);
                    SPUtil.getInstance(context).setYouChuangBattery(0);
                    youChuangController.disConnect();
                }
                break;
            case "/api/admin-api/system/auth/refresh-token":
                // The Android ID is put on the refreshed login record before it is saved, and then
                // the new token is broadcast.
                LoginPO loginPo = (LoginPO) returnObj;
                loginPo.setAndroidId(AndroidUtil.getAndroidId(context));
                String loginInfo = new Gson().toJson(loginPo);
                SPUtil.getInstance(context).setLoginInfo(loginInfo);
                sendBroadcastManager.getToken();
                break;
            case "/api/admin-api/web/device/update":
                LogUtil.i("蓝牙连接状态通知后端成功");
                break;
            case "/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity":
                // The HengAi token fetch runs on a new thread so the work stays off the main
                // thread.
                MonitorPersonPO po = (MonitorPersonPO) returnObj;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HengAiUtil.getHengAiToken(po);
                    }
                }).start();
                break;
            case "/api/admin-api/web/app-user/isCompletion":
                // 如果不是完整的，就去填写
                if (!Boolean.parseBoolean(returnObj.toString())) {
                    // Runs only when the server answers that the profile is incomplete. The web
                    // view type and url from the launching intent's extras are then passed to
                    // h5Jump; with no extras or a blank type nothing happens.
                    Bundle bundle = getIntent().getExtras();
                    if (ObjectUtil.isNotNull(bundle)) {
                        String webViewType = bundle.getString("webViewType");
                        String url = bundle.getString("url");
                        if (StrUtil.isNotBlank(webViewType)) {
                            SendBroadcastUtil.h5Jump(webViewType, url);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void error(int status, Object returnObj, String message, String requestUrl) {
        // Most endpoints just show the server message. Monitored-person errors are ignored
        // silently, and a refresh-token failure leads to the login screen only when the status is
        // the expired-refresh-token code.
        switch (requestUrl) {
            case "/api/admin-api/system/auth/logout":
                ToastUtil.showToast(context, message);
                break;
            case "/api/admin-api/web/monitored-person/getMonitoredPersonByIdentity":
                break;
            case "/api/admin-api/web/app-user/isCompletion":
                ToastUtil.showToast(context, message);
                break;
            case "/api/admin-api/web/device/updateDev":
                ToastUtil.showToast(context, message);
                break;
            case "/api/admin-api/system/auth/refresh-token":
                if (HttpCodeEnum.REFRESH_TOKEN_LOSE_EFFICACY.getValue() == status) {
                    // Type "1" keeps the stored settings and clears only the login info, unlike
                    // logout, which clears everything.
                    goBackLogin("1");
                }
                break;
            case "/api/admin-api/web/device/update":
            case "/api/admin-api/web/device/update1":
            case "/api/admin-api/web/device-model/list":
                ToastUtil.showToast(context, message);
                break;
        }
    }

    @Override
    public void empty(String requestUrl) {
        // Only logout and updateDev report an empty response; empty results from other URLs are
        // ignored.
        switch (requestUrl) {
            case "/api/admin-api/system/auth/logout":
                ToastUtil.showToast(context, "请求数据为空");
                break;
            case "/api/admin-api/web/device/updateDev":
                ToastUtil.showToast(context, "请求数据为空");
                break;
        }
    }

    /**
     * 权限申请返回结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions passes the same requestCode on to onPermissionsGranted and
        // onPermissionsDenied. Since requirePermission uses the enum value as the request code,
        // afterPermission can recover which feature asked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 交给EasyPermissions处理，再回调permissionsGranted和permissionsDenied
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions reports the granted part of a request here and the denied part to
        // onPermissionsDenied, so afterPermission runs even when only some of a group was granted.
        ToastUtil.showToast(context, "权限已被授予");
        // 重新获取一波
        afterPermission(RequirePermissionEnum.getEnumByValue(requestCode));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If any permission was denied with "don't ask again", a settings dialog names each
        // permission still missing. Otherwise the denial is only logged. In both branches a denied
        // notification permission sends the home web view the APP_SET_ALERT function.
        Log.e("", "某些权限被拒绝" + perms.toString());
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 判断是否选了拒绝且不再提示,弹框去申请
            List<String> rationales = new ArrayList<>();
            // 要返回的信息
            perms.forEach(x -> {
                // Skips entries that are granted by now. Permissions without a case below, such as
                // BLUETOOTH_CONNECT or WRITE_EXTERNAL_STORAGE, add no label. The list prints in
                // List.toString form, for example "[a, b]".
                if (EasyPermissions.hasPermissions(context, x)) return;
                switch (x) {
                    case Manifest.permission.CAMERA:
                        rationales.add("摄像头权限");
                        break;
                    case Manifest.permission.BLUETOOTH_SCAN:
                        rationales.add("附近的设备");
                        break;
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        rationales.add("媒体音频");
                        break;
                    case Manifest.permission.READ_MEDIA_IMAGES:
                        rationales.add("照片");
                        break;
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        rationales.add("视频");
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        rationales.add("位置信息");
                        break;
                    case Manifest.permission.POST_NOTIFICATIONS:
                        rationales.add("通知权限");
                        SendBroadcastManager sendBroadcastManager = new SendBroadcastManagerImpl();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.putOpt("webViewType", WebViewTypeEnum.HOME.getValue());
                        jsonObject.putOpt("functionType", FunctionTypeEnum.APP_SET_ALERT.getValue());
                        sendBroadcastManager.homeWebView(jsonObject.toString());
                        break;
                }
            });

            // The dialog's positive button opens this app's system settings page, where the user
            // can grant the permissions by hand.
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限设置")
                    .setRationale("由于您积极拒绝了一些权限" + rationales + "，需要您手动开启")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();

        } else {
            // 弹出拒绝权限框
            perms.stream().forEach(x -> {
                // 如果通知权限被拒绝要后端标识
                if (x.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                    SendBroadcastManager sendBroadcastManager = new SendBroadcastManagerImpl();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("webViewType", WebViewTypeEnum.HOME.getValue());
                    jsonObject.putOpt("functionType", FunctionTypeEnum.APP_SET_ALERT.getValue());
                    sendBroadcastManager.homeWebView(jsonObject.toString());
                }
            });
            LogUtil.i("用户拒绝权限");
        }
    }
    // ══════════════════════════════════ 页面回调事件 end  ══════════════════════════════════

    // ══════════════════════════════════ 广播回调 start  ══════════════════════════════════

    /**
     * 隐藏菜单
     *
     * @param isHide
     */
    @Override
    public void onReceiveCreateHideMenu(String isHide) {
        // Any text other than "true" (case ignored) shows the bar. Swiping stays disabled in both
        // branches.
        if (Boolean.parseBoolean(isHide)) {
            linearLayout.setVisibility(View.GONE);
            viewPager.setUserInputEnabled(false);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            viewPager.setUserInputEnabled(false);
        }
    }

    /**
     * 扫码事件
     */
    @Override
    public void onReceiveCreateScanQrCode(String type) {
        // The type must be stored before the camera request, because the scan result may arrive
        // after the permission dialog and the scanner screen.
        this.scanType = type;
        isRequirePermission(CAMERA.getValue());
    }

    /**
     * @Description: 扫码、开启蓝牙和开启定位的返回结果
     * @Param: * @param
     * @return: void
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11002 is the request code that afterPermission(CAMERA) uses to start the scanner. For
        // scan type "1", a result "path?a=1&monitorId=42" splits on "?" into "a=1&monitorId=42",
        // then on "&", and substring(10) cuts off "monitorId=" to leave "42". A result with no "?"
        // shows an invalid-code toast; one with a "?" but no monitorId parameter does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("qr_scan_result");
                if ("1".equals(this.scanType)) {
                    String[] split = result.split("\\?");
                    if (split.length > 1) {
                        String[] params = split[1].split("&");
                        for (String item : params) {
                            if (item.startsWith("monitorId=")) {
                                String monitorId = item.substring(10);
                                // 扫码广播结果
                                sendBroadcastManager.scanQrCodeReturn(monitorId);
                                break;
                            }
                        }
                    } else {
                        ToastUtil.showToast(context, "非法二维码！");
                    }
                } else {
                    // 扫码广播结果
                    sendBroadcastManager.scanQrCodeReturn4G(result);
                }
            }
        }
        // Returns from the enable-Bluetooth screen started for BLUETOOTH. The connection goes on
        // only if GPS is on as well; otherwise the location settings screen opened by toggleGPS
        // comes back under the GPS code.
        if (requestCode == RequirePermissionEnum.BLUETOOTH.getValue()) {
            if (resultCode == RESULT_OK) {
                // 用户选择了开启蓝牙
                ToastUtil.showToast(context, "用户已经打开蓝牙");
                if (requestEnableGps()) {
                    // GPS也已开启
                    afterPermission(BLUETOOTH);
                }
            } else {
                // 取消开启蓝牙
                ToastUtil.showToast(context, "用户拒绝打开蓝牙");
            }
        }
        // Reached after the enable-Bluetooth screen started for BLUETOOTH_1, which needs only
        // Bluetooth on, so the connection resumes as soon as the user turned it on.
        if (requestCode == RequirePermissionEnum.BLUETOOTH_1.getValue() && resultCode == RESULT_OK) {
            afterPermission(BLUETOOTH_1);
        }
        // The settings screen's resultCode is not used; the GPS provider state is read again
        // instead. The flow goes on to BLUETOOTH only if the adapter is already enabled.
        if (requestCode == RequirePermissionEnum.GPS.getValue()) {
            if (requestEnableGps()) {
                // 成功开启GPS
                ToastUtil.showToast(context, "用户已经打开定位");
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    afterPermission(BLUETOOTH);
                }
            } else {
                // 拒绝开启GPS
                ToastUtil.showToast(context, "用户拒绝打开定位");
            }
        }
    }

    /**
     * 切换tab
     *
     * @param type
     */
    @Override
    public void onReceiveSetMenuSelected(String type) {
        // type must be a decimal page index from 0 to 3; changeTab marks the icon and broadcasts
        // the refresh, and then the pager is moved to the same index.
        changeTab(Integer.parseInt(type));
        // 设置当前view
        viewPager.setCurrentItem(Integer.parseInt(type));

    }

    /**
     * 退出当前登陆
     */
    @Override
    public void onReceiveLoginExitSelected() {
        //退出当前登陆
        loginController.loginExit(context, this, this, new RequestLoginVO());
    }

    @Override
    public void onReceiveBluetoothDisConnection(RequestDeviceVO requestDeviceVO) {
        // 主动断开，通知后端标识该设备为离线
        if (StrUtil.isNotBlank(requestDeviceVO.getIdentity())) {
            // The offline report is sent only for a device with a non-blank identity.
            deviceController.updateDeviceOffline(context, this, this, requestDeviceVO);
        }
        // 是否需要智容实时数据
        if (BluetoothStatusEnum.ON_LINE.getValue().equals(requestDeviceVO.getDeviceStatus())) {
            // 获取智容秘钥
            SPUtil.getInstance(context).setHengAiToken(null);
            // The HengAi token is cleared first, so a fresh one is fetched. The monitored-person
            // lookup then leads in success to HengAiUtil fetching it on a new thread.
            new MonitorControllerImpl().getMonitorPersonInfoByIdentity(context, this, this, requestDeviceVO.getIdentity());
        }

    }

    @Override
    public void onReceiveTradeCreate(PayDTO payDTO) {
        // 看是阿里还是微信支付
        if (PayEnum.ALI_PAY.getValue().equals(payDTO.getPayType())) {
            // payV2 blocks until the payment flow ends, so it runs on its own thread. The true
            // argument asks the SDK to show its loading view, and the result map is only logged.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(MainActivity.this);
                    Map<String, String> result = alipay.payV2(payDTO.getStr(), true);
                    Log.i("msp", result.toString());

                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            // Every pay type other than ALI_PAY goes to WeChat. All signed fields come from the
            // server's PayDTO; only appId and the fixed "Sign=WXPay" package value are set
            // locally.
            PayReq request = new PayReq();
            request.appId = APP_ID;
            request.partnerId = payDTO.getPartnerId();
            request.prepayId = payDTO.getPrepayId();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = payDTO.getNonceStr();
            request.timeStamp = payDTO.getTimeStamp();
            request.sign = payDTO.getSign();
            api.sendReq(request);
        }
    }

    @Override
    public void onReceiveRefreshToken() {
        // Reads the refresh token from the stored login info. success saves the returned record,
        // and an expired-token error sends the user to the login screen.
        RequestLoginVO requestLoginVO = new RequestLoginVO();
        requestLoginVO.setRefreshToken(SPUtil.getInstance(context).getLoginInfo().getRefreshToken());
        loginController.refreshToken(context, this, this, requestLoginVO);
    }

    @Override
    public void onReceiveBluetoothDisConnectionDelete(RequestDeviceVO requestDeviceVO) {
        deviceController.updateDeviceOfflineDelete(context, this, this, requestDeviceVO);
    }

    @Override
    public void onReceiveCreateGoBackLogin(String type) {
        goBackLogin(type);
    }

    /**
     * @Param * @param type
     * @Description 回到登录
     **/
    private void goBackLogin(String type) {
        // Type "2" wipes all preferences and closes the web socket; any other type keeps the
        // stored settings and only reports an expired login. In both cases a connected YouChuang
        // device is dropped, the login info is cleared, the login screen opens and this activity
        // finishes.
        LogUtil.i("调用了回到登录，类型：" + type, true);
        if (youChuangController.isConnect()) {
            youChuangController.disConnect();
        }
        if ("2".equals(type)) {
            SPUtil.getInstance(context).cleanSP();
            // 断开websocket连接
            WebSocketManager.getInstance().getWebSocketClient().close();
            // 标识断开
            WebSocketManager.isWebSocketDisConnect = true;
            ToastUtil.showToast(context, "注销成功");
        } else {
            ToastUtil.showToast(context, "登录失效，请重新登录");
        }
        // 清空登录信息
        SPUtil.getInstance(context).setLoginInfo("");
        ToActivityUtil.toNextActivity(context, LoginActivity.class);
        // 关闭当前页面
        finish();
    }

    @Override
    public void onReceiveCreateMoveTaskToBack() {
        // Sends the whole task to the background instead of finishing, so this activity and its
        // connections stay alive.
        moveTaskToBack(true);
    }

    // ══════════════════════════════════ 广播回调 end  ══════════════════════════════════
    // 最短时间间隔
    private static final int MIN_DELAY_TIME = 2000;
    // 最后一次时间
    private static long lastClickTime;

    /**
     * @Description: // 判断当前手机的蓝牙是否是开启的
     * @Param: * @param requestCode
     * @return: void
     */
    private Boolean requestEnableBluetooth(int requestCode) {
        // Returns true only when an adapter exists and is on. When Bluetooth is off it launches
        // the system enable prompt with requestCode and returns false, and onActivityResult
        // resumes the flow when the user answers.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showToast(context, "设备不支持蓝牙");
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {

            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode, null);
            return false;
        } // 手机蓝牙开启
        else {
            return true;
        }
    }

    /**
     * 判断GPS是否开启
     */
    private Boolean requestEnableGps() {
        // Checks only the GPS provider; the network provider that intoGps listens to does not
        // count here.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开 GPS 系统设置页面提醒打开 GPS
     */
    public void toggleGPS() {
        // 跳转到 GPS 系统设置的页面
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS.getValue(), null);
    }

    /**
     * 申请权限
     *
     * @param permissionsAll
     */
    private void requirePermission(RequirePermissionEnum requirePermissionEnum, String[] permissionsAll) {

        // 无需申请或已有权限，直接执行
        if (ObjectUtil.isNull(permissionsAll) || EasyPermissions.hasPermissions(this, permissionsAll)) {
            // A null array means this Android version needs nothing for the feature, so it runs at
            // once just as when every permission is already held. Otherwise the explanation dialog
            // comes first, and only its button starts the system request, with the enum value as
            // the request code.
            afterPermission(requirePermissionEnum);
            return;
        }

        dialog = DialogUtil.ordinaryDialog(getSupportFragmentManager()
                , new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View view) {
                        // 去申请权限
                        EasyPermissions.requestPermissions(
                                MainActivity.this,
                                "为了保证系统功能能够正常运行，系统需要获取部分权限，请允许所需权限",
                                requirePermissionEnum.getValue(),
                                permissionsAll);
                        return true;
                    }

                }, requirePermissionEnum);
    }

    /**
     * Carries out the feature once its permissions are in place, reading the parameter that
     * onReceiveCreateRequirePermission stored in query. GPS_1 chains into the BLUETOOTH request,
     * so a location grant goes on to Bluetooth.
     */
    private void afterPermission(RequirePermissionEnum rpe) {
        switch (rpe) {
            case GPS:
                intoGps();
                break;
            case GPS_1:
                // 蓝牙权限
                isRequirePermission(BLUETOOTH.getValue());
                break;
            case CAMERA:
                // 相机权限
                // 调用二维码扫描,等待返回结果
                Intent intent = new Intent(MyApplication.getContext(), CaptureActivity.class);
                // The same code, 11002, is matched in onActivityResult to read the scan result.
                startActivityForResult(intent, 11002);
                break;
            case BLUETOOTH:
                // 蓝牙权限
                // 判断成功
                Boolean isOpenBluetooth = requestEnableBluetooth(BLUETOOTH.getValue());
                // 判断成功
                Boolean isOpenGPS = requestEnableGps();
                // 是否开启gps
                if (!isOpenGPS) {
                    // Both checks have already run, so with Bluetooth and GPS both off the enable
                    // prompt and the location settings can open together. The connection starts
                    // only when both are on and isFastClick reports no attempt in the last 2
                    // seconds.
                    toggleGPS();
                }
                // 判断开启GPS和蓝牙
                if (isOpenBluetooth && isOpenGPS && !isFastClick()) {
                    // 连接设备之前，打开加载框
                    sendBroadcastManager.openLoading();
                    // 判断是什么蓝牙要连接
                    isDeviceTypeConnect();
                }
                break;
            // Needs only Bluetooth on. If it is off, the enable prompt opens and onActivityResult
            // calls back here with BLUETOOTH_1 once the user turns it on.
            case BLUETOOTH_1:
                // 蓝牙权限
                // 判断成功
                if (requestEnableBluetooth(BLUETOOTH_1.getValue()) && !isFastClick()) {
                    // 连接设备之前，打开加载框
                    sendBroadcastManager.openLoading();
                    // 判断是什么蓝牙要连接
                    isDeviceTypeConnect();
                }
                break;
            // query selects the action: "1" saves the QR code, "2" shares it and "3" opens
            // sharePdf; any other value does nothing.
            case READ_MEDIA_VIDEO:
                // 去保存二维码、分享二维码
                switch (query) {
                    case "1":
                        sendBroadcastManager.saveQrOrShareQr("1");
                        break;
                    case "2":
                        sendBroadcastManager.saveQrOrShareQr("2");
                        break;
                    case "3":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharePdf)));
                        break;
                }
                break;
            // query holds the phone number. ACTION_CALL dials at once without a confirmation
            // screen, which is why CALL_PHONE must be granted first.
            case CALL_PHONE:
                // 拨打电话
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                phoneIntent.setData(Uri.parse("tel:" + query));
                startActivity(phoneIntent);
                break;
            // This is the same broadcast that the denial path sends, so the home web view gets
            // APP_SET_ALERT whether notifications are granted or denied.
            case POST_NOTIFICATIONS:
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("webViewType", WebViewTypeEnum.HOME.getValue());
                jsonObject.putOpt("functionType", FunctionTypeEnum.APP_SET_ALERT.getValue());
                sendBroadcastManager.homeWebView(jsonObject.toString());
                break;
        }
    }

    /**
     * @Description: 判断是什么蓝牙要连接
     * @Param: * @param
     * @return: void
     */
    private void isDeviceTypeConnect() {
        // A bare model id starts a scan for that device type, and any other query is treated as
        // the JSON of a RequestDeviceVueVO and connects straight to its MAC. Only the DaSheng scan
        // is stopped here, by a Timer thread after 5 seconds.
        switch (query) {
            case "ds01":
                DaShengController daShengController = new DaShengControllerImpl();
                daShengController.searchBluetoothList();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        daShengController.stopSearch();
                    }
                }, 5000L);
                break;
            case "zr01":
                ZhiRongControllerImpl zhiRongController = new ZhiRongControllerImpl();
                zhiRongController.searchBluetoothList();
                break;
            case "ycy01":
                // 有创呼吸机
                youChuangController.searchBluetoothList();
                break;
            default:
                Gson gson = new Gson();
                deviceConnect(gson.fromJson(query, RequestDeviceVueVO.class));
                break;
        }
    }

    /**
     * 连接设备
     *
     * @param requestDeviceVueVO
     */
    private void deviceConnect(RequestDeviceVueVO requestDeviceVueVO) {
        // Connects on a new thread. A modelId other than the three listed does nothing. DaSheng
        // and ZhiRong get fresh controller instances, while YouChuang uses the shared field that
        // isConnect and disConnect later query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (requestDeviceVueVO.getModelId()) {
                    case "ds01":
                        DaShengControllerImpl daShengController = new DaShengControllerImpl();
                        daShengController.connect(requestDeviceVueVO.getMacAddress());
                        break;
                    case "zr01":
                        ZhiRongControllerImpl zhiRongController = new ZhiRongControllerImpl();
                        zhiRongController.connect(requestDeviceVueVO.getMacAddress());
                        break;
                    case "ycy01":
                        // 有创呼吸机
                        youChuangController.connect(requestDeviceVueVO.getMacAddress());
                        break;
                }
            }
        }).start();
    }


    /**
     * 是否快速点击
     *
     * @return
     */
    public static boolean isFastClick() {
        // Reports whether less than MIN_DELAY_TIME has passed since the previous call, and stores
        // the current time on every call. Calls at 10,000 and 11,500 ms differ by 1,500 < 2,000,
        // so the second counts as fast. With lastClickTime at 0 the difference is the full epoch
        // time, so the result is false, which is why connect resets it before each device.
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            isClick = true;
        } else {

            isClick = false;
        }
        lastClickTime = currentTime;
        return isClick;
    }

    /**
     * 权限申请后要用到的参数
     */
    private String query;

    @Override
    public void onReceiveCreateRequirePermission(int permissionValue, String query) {
        // A blank query keeps the previous value, so a permission request sent without a parameter
        // reuses the last device, phone number or QR action.
        if (StrUtil.isNotBlank(query)) {
            this.query = query;
        }
        isRequirePermission(permissionValue);
    }

    /**
     * @param * @param url
     * @return
     * @Description 看是否需要加载登录页面之前的内容
     **/
    @Override
    public void onReceiveMainWebView(String url) {
        // The check for whether to show content meant for before login is left entirely to
        // mainActivityController, which receives this activity and the url.
        mainActivityController.onReceiveMainWebView(this, url);
    }
}
