package cn.ralbeno.jsjk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

import cn.ralbeno.jsjk.receiver.callback.BloodPressureCalibrationCallback;
import cn.ralbeno.jsjk.receiver.callback.BluetoothDisConnectionCallback;
import cn.ralbeno.jsjk.receiver.callback.BluetoothDisConnectionDeleteCallback;
import cn.ralbeno.jsjk.receiver.callback.DeviceListRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.EarlyWarningJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.EarlyWarningRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.GetTokenCallback;
import cn.ralbeno.jsjk.receiver.callback.GetUserAgreementCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackHomeCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackLoginCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackMonitorCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackMyCallback;
import cn.ralbeno.jsjk.receiver.callback.GoBackWarningCallback;
import cn.ralbeno.jsjk.receiver.callback.HideMenuCallback;
import cn.ralbeno.jsjk.receiver.callback.HomeJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.HomeWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.LoginExitCallback;
import cn.ralbeno.jsjk.receiver.callback.MainWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.MonitorJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.MonitorListRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.MonitorWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.MoveTaskToBackCallback;
import cn.ralbeno.jsjk.receiver.callback.MyJumpCallback;
import cn.ralbeno.jsjk.receiver.callback.MyRefreshCallback;
import cn.ralbeno.jsjk.receiver.callback.MyWebViewCallback;
import cn.ralbeno.jsjk.receiver.callback.OpenLoadingCallback;
import cn.ralbeno.jsjk.receiver.callback.RefreshTokenCallback;
import cn.ralbeno.jsjk.receiver.callback.RequirePermissionCallback;
import cn.ralbeno.jsjk.receiver.callback.SaveOrShareQrCallback;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeCallback;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeReturn4GCallback;
import cn.ralbeno.jsjk.receiver.callback.ScanQrCodeReturnCallback;
import cn.ralbeno.jsjk.receiver.callback.SearchBluetoothCallback;
import cn.ralbeno.jsjk.receiver.callback.SetMenuSelectedCallback;
import cn.ralbeno.jsjk.receiver.callback.ShareQrCallback;
import cn.ralbeno.jsjk.receiver.callback.TradeCreateCallback;

/**
 * 广播接收者注册接口
 */
public interface IBroadcastReceiverController {
    //注册获取Token的广播
    BroadcastReceiver registerGetTokenReceiver(Context context, GetTokenCallback getTokenCallback);


    //注册刷新Token的广播
    BroadcastReceiver registerRefreshTokenReceiver(Context context, RefreshTokenCallback refreshTokenCallback);


    //注册退出到登录页的广播
    BroadcastReceiver registerLoginExitReceiver(Context context, LoginExitCallback loginExitCallback);


    //监听显示正在请求的进度条
    BroadcastReceiver registerOpenLoadingReceiver(Context context, OpenLoadingCallback openLoadingCallback);


    //监听显示首页WebView
    BroadcastReceiver registerHomeWebViewReceiver(Context context, HomeWebViewCallback homeWebViewCallback);


    //监听主WebView的广播
    BroadcastReceiver registerMainWebViewReceiver(Context context, MainWebViewCallback mainWebViewCallback);


    //监听显示监护列表WebView
    BroadcastReceiver registerMonitorWebViewReceiver(Context context, MonitorWebViewCallback monitorWebViewCallback);


    //监听显示我的WebView
    BroadcastReceiver registerMyWebViewReceiver(Context context, MyWebViewCallback myWebViewCallback);


    //监听获取用户协议的广播
    BroadcastReceiver registerGetUserAgreementReceiver(Context context, GetUserAgreementCallback getUserAgreementCallback);


    //监听扫描二维码的广播
    BroadcastReceiver registerScanQrCodeReceiver(Context context, ScanQrCodeCallback scanQrCodeCallback);


    //注册打开血压校准输入框的广播
    BroadcastReceiver registerOpenInputDialogReceiver(Context context, BloodPressureCalibrationCallback bloodPressureCalibrationCallback);


    //注册设置底部菜单选中项的广播
    BroadcastReceiver registerSetMenuSelectedReceiver(Context context, SetMenuSelectedCallback setMenuSelectedCallback);


    //注册隐藏底部菜单的广播
    BroadcastReceiver registerHideMenuReceiver(Context context, HideMenuCallback hideMenuCallback);


    //注册布防页面跳转的广播
    BroadcastReceiver registerMonitorJumpRefreshReceiver(Context context, MonitorJumpCallback monitorJumpCallback);


    //注册刷新告警列表的广播
    BroadcastReceiver registerEarlyWarningListRefreshReceiver(Context context, EarlyWarningRefreshCallback earlyWarningRefreshCallback);


    //注册跳转到告警列表的广播
    BroadcastReceiver registerEarlyWarningJumpReceiver(Context context, EarlyWarningJumpCallback earlyWarningJumpCallback);


    //注册刷新布防列表的广播
    BroadcastReceiver registerMonitorListRefreshReceiver(Context context, MonitorListRefreshCallback monitorListRefreshCallback);


    //注册蓝牙断开连接的广播
    BroadcastReceiver registerBluetoothDisconnectionReceiver(Context context, BluetoothDisConnectionCallback bluetoothDisConnectionCallback);


    //注册蓝牙断开连接移除设备的广播
    BroadcastReceiver registerBluetoothDisconnectionDeleteReceiver(Context context, BluetoothDisConnectionDeleteCallback bluetoothDisConnectionDeleteCallback);


    //注册我的列表刷新的广播
    BroadcastReceiver registerMyRefreshReceiver(Context context, MyRefreshCallback myRefreshCallback);


    //注册我的页面跳转的广播
    BroadcastReceiver registerMyJumpReceiver(Context context, MyJumpCallback myJumpCallback);


    //注册首页跳转的广播
    BroadcastReceiver registerHomeJumpReceiver(Context context, HomeJumpCallback homeJumpCallback);


    //注册刷新设备列表的广播
    BroadcastReceiver registerDeviceListRefreshReceiver(Context context, DeviceListRefreshCallback deviceListRefreshCallback);


    //注册权限申请的广播
    BroadcastReceiver registerRequirePermissionReceiver(Context context, RequirePermissionCallback requirePermissionCallback);


    //注册返回到主页WebView的广播
    BroadcastReceiver registerGoBackHomeReceiver(Context context, GoBackHomeCallback goBackHomeCallback);


    //注册返回到布防页面的广播
    BroadcastReceiver registerGoBackMonitorReceiver(Context context, GoBackMonitorCallback goBackMonitorCallback);


    //注册返回到预警页面的广播
    BroadcastReceiver registerGoBackWarningReceiver(Context context, GoBackWarningCallback goBackWarningCallback);


    //注册返回到我的页面的广播
    BroadcastReceiver registerGoBackMyReceiver(Context context, GoBackMyCallback goBackMyCallback);


    //注册返回到登录页面的广播
    BroadcastReceiver registerGoBackLoginReceiver(Context context, GoBackLoginCallback goBackLoginCallback);


    //注册扫描二维码返回的广播
    BroadcastReceiver registerScanQrCodeReturnReceiver(Context context, ScanQrCodeReturnCallback scanQrCodeReturnCallback);


    //注册扫描二维码返回的广播(4G)
    BroadcastReceiver registerScanQrCodeReturn4GReceiver(Context context, ScanQrCodeReturn4GCallback scanQrCodeReturn4GCallback);


    //注册蓝牙搜索的广播
    BroadcastReceiver registerSearchBluetoothReceiver(Context context, SearchBluetoothCallback searchBluetoothCallback);


    //注册保存或分享二维码的广播
    BroadcastReceiver registerSaveOrShareQrReceiver(Context context, SaveOrShareQrCallback saveOrShareQrCallback);


    //注册分享二维码的广播
    BroadcastReceiver registerShareQrReceiver(Context context, ShareQrCallback shareQrCallback);

    //注册创建交易的广播
    BroadcastReceiver registerTradeCreateReceiver(Context context, TradeCreateCallback tradeCreateCallback);

    //注册将应用退到后台的广播
    BroadcastReceiver registerMoveTaskToBackReceiver(Context context, MoveTaskToBackCallback moveTaskToBackCallback);


    //注销广播
    void unRegisterReceiver(Context context);
}
