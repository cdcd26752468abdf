/*
 * Registers and tears down in-process broadcast receivers, one per action string, each tied to a
 * callback object the caller supplies. Every register method builds a fresh receiver, gives it the
 * callback, subscribes it through the process-wide LocalBroadcastManager under a filter with one
 * action, stores it in its own field and returns it. The fields are the only shared state:
 * unRegisterReceiver walks them and unsubscribes whichever are non-null, so the receivers must be
 * registered through this same instance for the teardown to reach them. A broadcast arrives only
 * if a sender posts the exact action string through LocalBroadcastManager, not through
 * Context.sendBroadcast.
 */
package cn.ralbeno.jsjk.receiver.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.IBroadcastReceiverController;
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
import cn.ralbeno.jsjk.receiver.receiver.BloodPressureCalibrationReceiver;
import cn.ralbeno.jsjk.receiver.receiver.BluetoothDisconnectionDeleteReceiver;
import cn.ralbeno.jsjk.receiver.receiver.BluetoothDisconnectionReceiver;
import cn.ralbeno.jsjk.receiver.receiver.DeviceListRefreshReceiver;
import cn.ralbeno.jsjk.receiver.receiver.EarlyWarningJumpReceiver;
import cn.ralbeno.jsjk.receiver.receiver.EarlyWarningListRefreshReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GetTokenReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GetUserAgreementReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GoBackHomeReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GoBackLoginReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GoBackMonitorReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GoBackMyReceiver;
import cn.ralbeno.jsjk.receiver.receiver.GoBackWarningReceiver;
import cn.ralbeno.jsjk.receiver.receiver.HideMenuReceiver;
import cn.ralbeno.jsjk.receiver.receiver.HomeJumpReceiver;
import cn.ralbeno.jsjk.receiver.receiver.HomeWebViewReceiver;
import cn.ralbeno.jsjk.receiver.receiver.LoginExitReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MainWebViewReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MonitorJumpReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MonitorListRefreshReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MonitorWebViewReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MoveTaskToBackReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MyJumpReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MyRefreshReceiver;
import cn.ralbeno.jsjk.receiver.receiver.MyWebViewReceiver;
import cn.ralbeno.jsjk.receiver.receiver.OpenLoadingReceiver;
import cn.ralbeno.jsjk.receiver.receiver.RefreshTokenReceiver;
import cn.ralbeno.jsjk.receiver.receiver.RequirePermissionReceiver;
import cn.ralbeno.jsjk.receiver.receiver.SaveOrShareQrReceiver;
import cn.ralbeno.jsjk.receiver.receiver.ScanQrCodeReceiver;
import cn.ralbeno.jsjk.receiver.receiver.ScanQrCodeReturn4GReceiver;
import cn.ralbeno.jsjk.receiver.receiver.ScanQrCodeReturnReceiver;
import cn.ralbeno.jsjk.receiver.receiver.SearchBluetoothReceiver;
import cn.ralbeno.jsjk.receiver.receiver.SetMenuSelectedReceiver;
import cn.ralbeno.jsjk.receiver.receiver.ShareQrReceiver;
import cn.ralbeno.jsjk.receiver.receiver.TradeCreateReceiver;

/**
 * Implements IBroadcastReceiverController with one field per register method; the register methods
 * fill the fields and unRegisterReceiver reads every one of them.
 */
public class BroadcastReceiverControllerImpl implements IBroadcastReceiverController {

    /**
     * Each field holds the receiver made by the latest call to its register method and stays null
     * until then. Nothing here resets a field, so after unRegisterReceiver the fields still
     * reference receivers that are no longer subscribed.
     */
    private HideMenuReceiver hideMenuReceiver;
    private ShareQrReceiver shareQrReceiver;
    private ScanQrCodeReceiver scanQrCodeReceiver;
    private ScanQrCodeReturnReceiver scanQrCodeReturnReceiver;
    private ScanQrCodeReturn4GReceiver scanQrCodeReturn4GReceiver;
    private GetTokenReceiver getTokenReceiver;
    private SearchBluetoothReceiver searchBluetoothReceiver;
    private SetMenuSelectedReceiver setMenuSelectedReceiver;
    private LoginExitReceiver loginExitReceiver;
    private BluetoothDisconnectionReceiver bluetoothDisconnectionReceiver;
    private DeviceListRefreshReceiver deviceListRefreshReceiver;
    private TradeCreateReceiver tradeCreateReceiver;
    private RefreshTokenReceiver refreshTokenReceiver;
    private BluetoothDisconnectionDeleteReceiver bluetoothDisconnectionDeleteReceiver;
    private MonitorListRefreshReceiver monitorListRefreshReceiver;
    private EarlyWarningListRefreshReceiver earlyWarningListRefreshReceiver;
    private MyRefreshReceiver myRefreshReceiver;
    private HomeJumpReceiver homeJumpReceiver;
    private MonitorJumpReceiver monitorJumpReceiver;
    private EarlyWarningJumpReceiver earlyWarningJumpReceiver;
    private MyJumpReceiver myJumpReceiver;
    private GoBackLoginReceiver goBackLoginReceiver;
    private GoBackHomeReceiver goBackHomeReceiver;
    private GoBackMonitorReceiver goBackMonitorReceiver;
    private GoBackWarningReceiver goBackWarningReceiver;
    private GoBackMyReceiver goBackMyReceiver;
    private MoveTaskToBackReceiver moveTaskToBackReceiver;
    private GetUserAgreementReceiver getUserAgreementReceiver;
    private RequirePermissionReceiver requirePermissionReceiver;
    private OpenLoadingReceiver openLoadingReceiver;
    private SaveOrShareQrReceiver saveOrShareQrReceiver;
    private BloodPressureCalibrationReceiver bloodPressureCalibrationReceiver;
    private MyWebViewReceiver myWebViewReceiver;
    private HomeWebViewReceiver homeWebViewReceiver;
    private MonitorWebViewReceiver monitorWebViewReceiver;
    private MainWebViewReceiver mainWebViewReceiver;
    /**
     * Creates a HideMenuReceiver bound to the given callback and subscribes it to
     * HIDE_MENU_ACTION. The same steps recur in every register method below; only the receiver
     * class, the callback type and the action string change.
     */
    @Override
    public BroadcastReceiver registerHideMenuReceiver(Context context, HideMenuCallback callback) {
        // A new receiver is made on each call, and assigning it here replaces any earlier one.
        // unRegisterReceiver reaches only the receiver held in the field.
        hideMenuReceiver = new HideMenuReceiver();
        // The callback is attached before registration, so a broadcast delivered right after
        // registerReceiver already finds it set. No null check is made on the callback here or in
        // the other register methods; registration goes ahead either way.
        hideMenuReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        // Every filter in this class uses this same priority value, so no receiver here is ranked
        // above another by it.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Action matching is exact string equality, case included, and this filter holds only this
        // one action. A sender must use this literal, and no other broadcast reaches the receiver.
        intentFilter.addAction("HIDE_MENU_ACTION");
        // getInstance returns one manager per process, built from the application context. The
        // registration is therefore seen by any code in the app that sends through
        // LocalBroadcastManager, but not by Context.sendBroadcast or by other apps.
        LocalBroadcastManager.getInstance(context).registerReceiver(hideMenuReceiver, intentFilter);
        // The receiver is returned as a plain BroadcastReceiver so the caller can keep its own
        // handle, for example to unregister just this one with
        // LocalBroadcastManager.unregisterReceiver.
        return hideMenuReceiver;
    }

    /**
     * Subscribes a new ShareQrReceiver, carrying the given ShareQrCallback, to SHARE_QR_ACTION.
     * With LocalBroadcastManager.sendBroadcast, delivery is queued to the main thread. With
     * sendBroadcastSync, it happens within the sending call.
     */
    @Override
    public BroadcastReceiver registerShareQrReceiver(Context context, ShareQrCallback callback) {
        shareQrReceiver = new ShareQrReceiver();
        shareQrReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SHARE_QR_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(shareQrReceiver, intentFilter);
        return shareQrReceiver;
    }

    /**
     * Subscribes a new ScanQrCodeReceiver with the given callback to SCAN_QR_CODE_ACTION. This
     * action is distinct from SCAN_QR_CODE_RETURN_ACTION and SCAN_QR_CODE_RETURN_4G_ACTION below,
     * so a broadcast for any one of them triggers only its own receiver.
     */
    @Override
    public BroadcastReceiver registerScanQrCodeReceiver(Context context, ScanQrCodeCallback callback) {
        scanQrCodeReceiver = new ScanQrCodeReceiver();
        scanQrCodeReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SCAN_QR_CODE_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanQrCodeReceiver, intentFilter);
        return scanQrCodeReceiver;
    }

    /**
     * Subscribes a new ScanQrCodeReturnReceiver to SCAN_QR_CODE_RETURN_ACTION. Calling this twice
     * on one instance leaves two receivers subscribed to the action, and both are invoked for each
     * broadcast. The field, and so unRegisterReceiver, keeps only the second.
     */
    @Override
    public BroadcastReceiver registerScanQrCodeReturnReceiver(Context context, ScanQrCodeReturnCallback callback) {
        scanQrCodeReturnReceiver = new ScanQrCodeReturnReceiver();
        scanQrCodeReturnReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SCAN_QR_CODE_RETURN_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanQrCodeReturnReceiver, intentFilter);
        return scanQrCodeReturnReceiver;
    }

    /**
     * Subscribes a new ScanQrCodeReturn4GReceiver to SCAN_QR_CODE_RETURN_4G_ACTION. It is kept in
     * its own field, so it can be registered and torn down independently of the plain scan-return
     * receiver.
     */
    @Override
    public BroadcastReceiver registerScanQrCodeReturn4GReceiver(Context context, ScanQrCodeReturn4GCallback callback) {
        scanQrCodeReturn4GReceiver = new ScanQrCodeReturn4GReceiver();
        scanQrCodeReturn4GReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SCAN_QR_CODE_RETURN_4G_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanQrCodeReturn4GReceiver, intentFilter);
        return scanQrCodeReturn4GReceiver;
    }

    /**
     * Subscribes a new GetTokenReceiver with the supplied GetTokenCallback to GET_TOKEN_ACTION.
     * This method only pairs the callback with the receiver and subscribes it; it reads nothing
     * from any intent itself.
     */
    @Override
    public BroadcastReceiver registerGetTokenReceiver(Context context, GetTokenCallback callback) {
        getTokenReceiver = new GetTokenReceiver();
        getTokenReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GET_TOKEN_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(getTokenReceiver, intentFilter);
        return getTokenReceiver;
    }

    /**
     * Subscribes a new SearchBluetoothReceiver to SEARCH_BLUETOOTH_ACTION. The filter adds no
     * data, type or category. Only an intent with this action and none of those matches, whatever
     * its extras; an intent that adds a category or a data URI would not match.
     */
    @Override
    public BroadcastReceiver registerSearchBluetoothReceiver(Context context, SearchBluetoothCallback callback) {
        searchBluetoothReceiver = new SearchBluetoothReceiver();
        searchBluetoothReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SEARCH_BLUETOOTH_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(searchBluetoothReceiver, intentFilter);
        return searchBluetoothReceiver;
    }

    /**
     * Subscribes a new SetMenuSelectedReceiver with its callback to SET_MENU_SELECTED_ACTION. Once
     * the field is overwritten, this class no longer references any earlier
     * SetMenuSelectedReceiver.
     */
    @Override
    public BroadcastReceiver registerSetMenuSelectedReceiver(Context context, SetMenuSelectedCallback callback) {
        setMenuSelectedReceiver = new SetMenuSelectedReceiver();
        setMenuSelectedReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SET_MENU_SELECTED_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(setMenuSelectedReceiver, intentFilter);
        return setMenuSelectedReceiver;
    }

    /**
     * Subscribes a new LoginExitReceiver to LOGIN_EXIT_ACTION. The manager keeps the receiver, and
     * through it the callback, reachable until it is unregistered. unRegisterReceiver should
     * therefore run when the callback's owner is torn down.
     */
    @Override
    public BroadcastReceiver registerLoginExitReceiver(Context context, LoginExitCallback callback) {
        loginExitReceiver = new LoginExitReceiver();
        loginExitReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("LOGIN_EXIT_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(loginExitReceiver, intentFilter);
        return loginExitReceiver;
    }

    /**
     * Subscribes a new BluetoothDisconnectionReceiver, paired with a
     * BluetoothDisConnectionCallback, to BLUETOOTH_DISCONNECTION_ACTION. This is an app-defined
     * string, not a platform Bluetooth broadcast, so only in-app senders using
     * LocalBroadcastManager trigger it.
     */
    @Override
    public BroadcastReceiver registerBluetoothDisconnectionReceiver(Context context, BluetoothDisConnectionCallback callback) {
        bluetoothDisconnectionReceiver = new BluetoothDisconnectionReceiver();
        bluetoothDisconnectionReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("BLUETOOTH_DISCONNECTION_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(bluetoothDisconnectionReceiver, intentFilter);
        return bluetoothDisconnectionReceiver;
    }

    /**
     * Subscribes a new BluetoothDisconnectionDeleteReceiver to
     * BLUETOOTH_DISCONNECTION_DELETE_ACTION. The string shares a prefix with
     * BLUETOOTH_DISCONNECTION_ACTION, but matching compares whole strings, so neither receiver
     * sees the other's broadcasts.
     */
    @Override
    public BroadcastReceiver registerBluetoothDisconnectionDeleteReceiver(Context context, BluetoothDisConnectionDeleteCallback callback) {
        bluetoothDisconnectionDeleteReceiver = new BluetoothDisconnectionDeleteReceiver();
        bluetoothDisconnectionDeleteReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("BLUETOOTH_DISCONNECTION_DELETE_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(bluetoothDisconnectionDeleteReceiver, intentFilter);
        return bluetoothDisconnectionDeleteReceiver;
    }

    /**
     * Subscribes a new DeviceListRefreshReceiver with its callback to DEVICE_LIST_REFRESH_ACTION.
     * Like the monitor, early-warning and my refresh methods below, it has its own action and
     * receiver, so each list can be refreshed by a separate broadcast.
     */
    @Override
    public BroadcastReceiver registerDeviceListRefreshReceiver(Context context, DeviceListRefreshCallback callback) {
        deviceListRefreshReceiver = new DeviceListRefreshReceiver();
        deviceListRefreshReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("DEVICE_LIST_REFRESH_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(deviceListRefreshReceiver, intentFilter);
        return deviceListRefreshReceiver;
    }

    /**
     * Subscribes a new MonitorListRefreshReceiver to MONITOR_LIST_REFRESH_ACTION. This is separate
     * from MONITOR_JUMP_ACTION and MONITOR_WEBVIEW_ACTION, which have their own receivers.
     */
    @Override
    public BroadcastReceiver registerMonitorListRefreshReceiver(Context context, MonitorListRefreshCallback callback) {
        monitorListRefreshReceiver = new MonitorListRefreshReceiver();
        monitorListRefreshReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MONITOR_LIST_REFRESH_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(monitorListRefreshReceiver, intentFilter);
        return monitorListRefreshReceiver;
    }

    /**
     * Subscribes a new EarlyWarningListRefreshReceiver to EARLY_WARNING_LIST_REFRESH_ACTION. It
     * takes an EarlyWarningRefreshCallback; the parameter type here fixes that pairing.
     */
    @Override
    public BroadcastReceiver registerEarlyWarningListRefreshReceiver(Context context, EarlyWarningRefreshCallback callback) {
        earlyWarningListRefreshReceiver = new EarlyWarningListRefreshReceiver();
        earlyWarningListRefreshReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("EARLY_WARNING_LIST_REFRESH_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(earlyWarningListRefreshReceiver, intentFilter);
        return earlyWarningListRefreshReceiver;
    }

    /**
     * Subscribes a new MyRefreshReceiver with the given callback to MY_REFRESH_ACTION and keeps it
     * in myRefreshReceiver for teardown.
     */
    @Override
    public BroadcastReceiver registerMyRefreshReceiver(Context context, MyRefreshCallback callback) {
        myRefreshReceiver = new MyRefreshReceiver();
        myRefreshReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MY_REFRESH_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(myRefreshReceiver, intentFilter);
        return myRefreshReceiver;
    }

    /**
     * Subscribes a new HomeJumpReceiver to HOME_JUMP_ACTION. The four jump methods (home, monitor,
     * early warning, my) each use a distinct action, so which of these receivers gets a broadcast
     * depends on the action string alone.
     */
    @Override
    public BroadcastReceiver registerHomeJumpReceiver(Context context, HomeJumpCallback callback) {
        homeJumpReceiver = new HomeJumpReceiver();
        homeJumpReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("HOME_JUMP_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(homeJumpReceiver, intentFilter);
        return homeJumpReceiver;
    }

    /**
     * Registers a MonitorJumpReceiver on MONITOR_JUMP_ACTION only. It does not subscribe to
     * MONITOR_LIST_REFRESH_ACTION, which registerMonitorListRefreshReceiver covers.
     */
    @Override
    public BroadcastReceiver registerMonitorJumpRefreshReceiver(Context context, MonitorJumpCallback callback) {
        monitorJumpReceiver = new MonitorJumpReceiver();
        monitorJumpReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MONITOR_JUMP_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(monitorJumpReceiver, intentFilter);
        return monitorJumpReceiver;
    }

    /**
     * Subscribes a new EarlyWarningJumpReceiver to EARLY_WARNING_JUMP_ACTION. Its field is
     * independent of earlyWarningListRefreshReceiver, so either may be registered without the
     * other, and unRegisterReceiver skips whichever is still null.
     */
    @Override
    public BroadcastReceiver registerEarlyWarningJumpReceiver(Context context, EarlyWarningJumpCallback callback) {
        earlyWarningJumpReceiver = new EarlyWarningJumpReceiver();
        earlyWarningJumpReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("EARLY_WARNING_JUMP_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(earlyWarningJumpReceiver, intentFilter);
        return earlyWarningJumpReceiver;
    }

    /**
     * Subscribes a new MyJumpReceiver to MY_JUMP_ACTION, which is distinct from MY_REFRESH_ACTION
     * and MY_WEBVIEW_ACTION.
     */
    @Override
    public BroadcastReceiver registerMyJumpReceiver(Context context, MyJumpCallback callback) {
        myJumpReceiver = new MyJumpReceiver();
        myJumpReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MY_JUMP_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(myJumpReceiver, intentFilter);
        return myJumpReceiver;
    }

    /**
     * Subscribes a new TradeCreateReceiver to TRADE_CREATE_ACTION. Broadcasts sent before this
     * call are not replayed, because LocalBroadcastManager matches receivers at the moment a
     * broadcast is sent.
     */
    @Override
    public BroadcastReceiver registerTradeCreateReceiver(Context context, TradeCreateCallback callback) {
        tradeCreateReceiver = new TradeCreateReceiver();
        tradeCreateReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("TRADE_CREATE_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(tradeCreateReceiver, intentFilter);
        return tradeCreateReceiver;
    }

    /**
     * Subscribes a new RefreshTokenReceiver to REFRESH_TOKEN_ACTION, which is separate from
     * GET_TOKEN_ACTION. The two token receivers are registered and unregistered independently.
     */
    @Override
    public BroadcastReceiver registerRefreshTokenReceiver(Context context, RefreshTokenCallback callback) {
        refreshTokenReceiver = new RefreshTokenReceiver();
        refreshTokenReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("REFRESH_TOKEN_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshTokenReceiver, intentFilter);
        return refreshTokenReceiver;
    }

    /**
     * Subscribes a new GoBackLoginReceiver to GO_BACK_LOGIN. This action, like the other go-back
     * actions, MOVE_TASK_TO_BACK and GET_USER_AGREEMENT, has no _ACTION suffix. Senders must use
     * the bare string; adding the suffix would match nothing.
     */
    @Override
    public BroadcastReceiver registerGoBackLoginReceiver(Context context, GoBackLoginCallback callback) {
        goBackLoginReceiver = new GoBackLoginReceiver();
        goBackLoginReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GO_BACK_LOGIN");
        LocalBroadcastManager.getInstance(context).registerReceiver(goBackLoginReceiver, intentFilter);
        return goBackLoginReceiver;
    }

    /**
     * Subscribes a new GoBackHomeReceiver to GO_BACK_HOME. This is distinct from HOME_JUMP_ACTION,
     * which registerHomeJumpReceiver handles.
     */
    @Override
    public BroadcastReceiver registerGoBackHomeReceiver(Context context, GoBackHomeCallback callback) {
        goBackHomeReceiver = new GoBackHomeReceiver();
        goBackHomeReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GO_BACK_HOME");
        LocalBroadcastManager.getInstance(context).registerReceiver(goBackHomeReceiver, intentFilter);
        return goBackHomeReceiver;
    }

    /**
     * Subscribes a new GoBackMonitorReceiver to GO_BACK_MONITOR. As with the other go-back
     * actions, the returned receiver is also kept in a field for unRegisterReceiver.
     */
    @Override
    public BroadcastReceiver registerGoBackMonitorReceiver(Context context, GoBackMonitorCallback callback) {
        goBackMonitorReceiver = new GoBackMonitorReceiver();
        goBackMonitorReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GO_BACK_MONITOR");
        LocalBroadcastManager.getInstance(context).registerReceiver(goBackMonitorReceiver, intentFilter);
        return goBackMonitorReceiver;
    }

    /**
     * Subscribes a new GoBackWarningReceiver to GO_BACK_WARNING. The string uses WARNING, not the
     * EARLY_WARNING prefix of the jump and list-refresh actions.
     */
    @Override
    public BroadcastReceiver registerGoBackWarningReceiver(Context context, GoBackWarningCallback callback) {
        goBackWarningReceiver = new GoBackWarningReceiver();
        goBackWarningReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GO_BACK_WARNING");
        LocalBroadcastManager.getInstance(context).registerReceiver(goBackWarningReceiver, intentFilter);
        return goBackWarningReceiver;
    }

    /**
     * Subscribes a new GoBackMyReceiver to GO_BACK_MY. Each go-back action has its own receiver,
     * so registering several of them subscribes several independent receivers, one per action.
     */
    @Override
    public BroadcastReceiver registerGoBackMyReceiver(Context context, GoBackMyCallback callback) {
        goBackMyReceiver = new GoBackMyReceiver();
        goBackMyReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GO_BACK_MY");
        LocalBroadcastManager.getInstance(context).registerReceiver(goBackMyReceiver, intentFilter);
        return goBackMyReceiver;
    }

    /**
     * Subscribes a new MoveTaskToBackReceiver to MOVE_TASK_TO_BACK. This method only registers it;
     * acting on the broadcast is left to the receiver and the supplied MoveTaskToBackCallback.
     */
    @Override
    public BroadcastReceiver registerMoveTaskToBackReceiver(Context context, MoveTaskToBackCallback callback) {
        moveTaskToBackReceiver = new MoveTaskToBackReceiver();
        moveTaskToBackReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MOVE_TASK_TO_BACK");
        LocalBroadcastManager.getInstance(context).registerReceiver(moveTaskToBackReceiver, intentFilter);
        return moveTaskToBackReceiver;
    }

    /**
     * Subscribes a new GetUserAgreementReceiver to GET_USER_AGREEMENT, another action string
     * without the _ACTION suffix.
     */
    @Override
    public BroadcastReceiver registerGetUserAgreementReceiver(Context context, GetUserAgreementCallback callback) {
        getUserAgreementReceiver = new GetUserAgreementReceiver();
        getUserAgreementReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("GET_USER_AGREEMENT");
        LocalBroadcastManager.getInstance(context).registerReceiver(getUserAgreementReceiver, intentFilter);
        return getUserAgreementReceiver;
    }

    /**
     * Subscribes a new RequirePermissionReceiver to REQUIRE_PERMISSION_ACTION. No runtime
     * permission is requested here; the broadcast only reaches the receiver that carries the
     * callback.
     */
    @Override
    public BroadcastReceiver registerRequirePermissionReceiver(Context context, RequirePermissionCallback callback) {
        requirePermissionReceiver = new RequirePermissionReceiver();
        requirePermissionReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("REQUIRE_PERMISSION_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(requirePermissionReceiver, intentFilter);
        return requirePermissionReceiver;
    }

    /**
     * Subscribes a new OpenLoadingReceiver to OPEN_LOADING_ACTION. Delivery through
     * LocalBroadcastManager.sendBroadcast is posted to the main thread, so onReceive, and whatever
     * it calls, runs there.
     */
    @Override
    public BroadcastReceiver registerOpenLoadingReceiver(Context context, OpenLoadingCallback callback) {
        openLoadingReceiver = new OpenLoadingReceiver();
        openLoadingReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("OPEN_LOADING_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(openLoadingReceiver, intentFilter);
        return openLoadingReceiver;
    }

    /**
     * Subscribes a new SaveOrShareQrReceiver to SAVE_SHARE_QR_ACTION. The action string has no OR,
     * so senders must use SAVE_SHARE_QR_ACTION exactly. It is also separate from SHARE_QR_ACTION.
     */
    @Override
    public BroadcastReceiver registerSaveOrShareQrReceiver(Context context, SaveOrShareQrCallback callback) {
        saveOrShareQrReceiver = new SaveOrShareQrReceiver();
        saveOrShareQrReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("SAVE_SHARE_QR_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(saveOrShareQrReceiver, intentFilter);
        return saveOrShareQrReceiver;
    }

    /**
     * Registers a BloodPressureCalibrationReceiver, with a BloodPressureCalibrationCallback, on
     * BLOOD_PRESSURE_CALIBRATION_ACTION. It is stored in bloodPressureCalibrationReceiver, which
     * is where unRegisterReceiver looks for it.
     */
    @Override
    public BroadcastReceiver registerOpenInputDialogReceiver(Context context, BloodPressureCalibrationCallback callback) {
        bloodPressureCalibrationReceiver = new BloodPressureCalibrationReceiver();
        bloodPressureCalibrationReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("BLOOD_PRESSURE_CALIBRATION_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(bloodPressureCalibrationReceiver, intentFilter);
        return bloodPressureCalibrationReceiver;
    }

    /**
     * Subscribes a new MyWebViewReceiver to MY_WEBVIEW_ACTION. The four web-view methods (my,
     * home, monitor, main) each have their own receiver, callback type and action.
     */
    @Override
    public BroadcastReceiver registerMyWebViewReceiver(Context context, MyWebViewCallback callback) {
        myWebViewReceiver = new MyWebViewReceiver();
        myWebViewReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MY_WEBVIEW_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(myWebViewReceiver, intentFilter);
        return myWebViewReceiver;
    }

    /**
     * Subscribes a new HomeWebViewReceiver to HOME_WEBVIEW_ACTION; WEBVIEW is written as one word
     * in the string.
     */
    @Override
    public BroadcastReceiver registerHomeWebViewReceiver(Context context, HomeWebViewCallback callback) {
        homeWebViewReceiver = new HomeWebViewReceiver();
        homeWebViewReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("HOME_WEBVIEW_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(homeWebViewReceiver, intentFilter);
        return homeWebViewReceiver;
    }

    /**
     * Subscribes a new MonitorWebViewReceiver to MONITOR_WEBVIEW_ACTION. Register it on the same
     * controller instance that will later run unRegisterReceiver; a different instance has its own
     * null fields and would skip it.
     */
    @Override
    public BroadcastReceiver registerMonitorWebViewReceiver(Context context, MonitorWebViewCallback callback) {
        monitorWebViewReceiver = new MonitorWebViewReceiver();
        monitorWebViewReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MONITOR_WEBVIEW_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(monitorWebViewReceiver, intentFilter);
        return monitorWebViewReceiver;
    }

    /**
     * Subscribes a new MainWebViewReceiver to MAIN_WEBVIEW_ACTION. Its field is also the last one
     * unRegisterReceiver checks.
     */
    @Override
    public BroadcastReceiver registerMainWebViewReceiver(Context context, MainWebViewCallback callback) {
        mainWebViewReceiver = new MainWebViewReceiver();
        mainWebViewReceiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("MAIN_WEBVIEW_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(mainWebViewReceiver, intentFilter);
        return mainWebViewReceiver;
    }

    /**
     * Unsubscribes every receiver this instance holds, with a non-null check on each field so
     * kinds never registered are skipped. The checks are independent, so their order has no effect
     * and an absent receiver does not stop the rest. Fields are not set back to null, and
     * receivers must be registered again to get broadcasts afterwards.
     */
    @Override
    public void unRegisterReceiver(Context context) {
        // Any Context of the app reaches the same process-wide manager, so the context passed here
        // need not be the one used at registration.
        if (ObjectUtil.isNotNull(hideMenuReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(hideMenuReceiver);
        }
        if (ObjectUtil.isNotNull(shareQrReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(shareQrReceiver);
        }
        if (ObjectUtil.isNotNull(scanQrCodeReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanQrCodeReceiver);
        }
        if (ObjectUtil.isNotNull(scanQrCodeReturnReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanQrCodeReturnReceiver);
        }
        if (ObjectUtil.isNotNull(getTokenReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(getTokenReceiver);
        }
        if (ObjectUtil.isNotNull(searchBluetoothReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(searchBluetoothReceiver);
        }
        if (ObjectUtil.isNotNull(setMenuSelectedReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(setMenuSelectedReceiver);
        }
        // The 4G scan-return receiver is checked here, away from its field's position; this has no
        // effect, because each check stands alone.
        if (ObjectUtil.isNotNull(scanQrCodeReturn4GReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanQrCodeReturn4GReceiver);
        }
        if (ObjectUtil.isNotNull(loginExitReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginExitReceiver);
        }
        if (ObjectUtil.isNotNull(bluetoothDisconnectionReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bluetoothDisconnectionReceiver);
        }
        if (ObjectUtil.isNotNull(deviceListRefreshReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(deviceListRefreshReceiver);
        }
        if (ObjectUtil.isNotNull(tradeCreateReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(tradeCreateReceiver);
        }
        if (ObjectUtil.isNotNull(refreshTokenReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshTokenReceiver);
        }
        if (ObjectUtil.isNotNull(bluetoothDisconnectionDeleteReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bluetoothDisconnectionDeleteReceiver);
        }
        if (ObjectUtil.isNotNull(monitorListRefreshReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(monitorListRefreshReceiver);
        }
        if (ObjectUtil.isNotNull(earlyWarningListRefreshReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(earlyWarningListRefreshReceiver);
        }
        if (ObjectUtil.isNotNull(myRefreshReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(myRefreshReceiver);
        }
        if (ObjectUtil.isNotNull(homeJumpReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(homeJumpReceiver);
        }
        if (ObjectUtil.isNotNull(monitorJumpReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(monitorJumpReceiver);
        }
        if (ObjectUtil.isNotNull(earlyWarningJumpReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(earlyWarningJumpReceiver);
        }
        if (ObjectUtil.isNotNull(myJumpReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(myJumpReceiver);
        }
        if (ObjectUtil.isNotNull(goBackLoginReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(goBackLoginReceiver);
        }
        if (ObjectUtil.isNotNull(goBackHomeReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(goBackHomeReceiver);
        }
        if (ObjectUtil.isNotNull(goBackMonitorReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(goBackMonitorReceiver);
        }
        if (ObjectUtil.isNotNull(goBackWarningReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(goBackWarningReceiver);
        }
        if (ObjectUtil.isNotNull(goBackMyReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(goBackMyReceiver);
        }
        if (ObjectUtil.isNotNull(moveTaskToBackReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(moveTaskToBackReceiver);
        }
        if (ObjectUtil.isNotNull(getUserAgreementReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(getUserAgreementReceiver);
        }
        if (ObjectUtil.isNotNull(requirePermissionReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(requirePermissionReceiver);
        }
        if (ObjectUtil.isNotNull(openLoadingReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(openLoadingReceiver);
        }
        if (ObjectUtil.isNotNull(saveOrShareQrReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(saveOrShareQrReceiver);
        }
        // This field holds the receiver registered by registerOpenInputDialogReceiver, so that
        // registration is undone here.
        if (ObjectUtil.isNotNull(bloodPressureCalibrationReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bloodPressureCalibrationReceiver);
        }
        if (ObjectUtil.isNotNull(myWebViewReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(myWebViewReceiver);
        }
        if (ObjectUtil.isNotNull(homeWebViewReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(homeWebViewReceiver);
        }
        if (ObjectUtil.isNotNull(monitorWebViewReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(monitorWebViewReceiver);
        }
        if (ObjectUtil.isNotNull(mainWebViewReceiver)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mainWebViewReceiver);
        }
    }
}
