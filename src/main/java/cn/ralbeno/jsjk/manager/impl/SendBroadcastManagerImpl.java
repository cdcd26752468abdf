/*
 * Turns each manager call into an in-app broadcast through LocalBroadcastManager, bound to the
 * application context. Each method sends an Intent with a fixed action string. Most also add one
 * extra under a fixed key. The private setIntent overloads build the Intent for an action alone or
 * for one Parcelable, String or int extra. requirePermission and bloodPressureCalibration build
 * their two-extra Intents inline. Receivers must register for the exact action strings and read
 * each extra with the matching key and type. No state is kept between calls.
 */
package cn.ralbeno.jsjk.manager.impl;

import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.manager.SendBroadcastManager;
import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.model.vue.request.RequestMonitorVueVO;

public class SendBroadcastManagerImpl implements SendBroadcastManager {
    @Override
    public void hideMenu(String isHideMenu) {
        // The flag travels as a String, not a boolean, so receivers must read it with
        // getStringExtra under "isHideMenu".
        setIntent("HIDE_MENU_ACTION", "isHideMenu", isHideMenu);
    }

    @Override
    public void shareQr(RequestMonitorVueVO requestMonitorVueVO) {
        // This call resolves to the Parcelable overload, since RequestMonitorVueVO is neither a
        // String nor an int. Receivers read it with getParcelableExtra.
        setIntent("SHARE_QR_ACTION", "shareQr", requestMonitorVueVO);
    }

    @Override
    public void scanQrCode(String scanType) {
        setIntent("SCAN_QR_CODE_ACTION", "scanQrCode", scanType);
    }

    @Override
    public void scanQrCodeReturn(String scanQrCodeReturnDataStr) {
        setIntent("SCAN_QR_CODE_RETURN_ACTION", "scanQrCodeReturn", scanQrCodeReturnDataStr);
    }

    @Override
    public void scanQrCodeReturn4G(String scanQrCodeReturn4gDataStr) {
        // The extra key ends in a lowercase "g", unlike the action name, so receivers must use
        // "scanQrCodeReturn4g" exactly.
        setIntent("SCAN_QR_CODE_RETURN_4G_ACTION", "scanQrCodeReturn4g", scanQrCodeReturn4gDataStr);
    }

    @Override
    public void getToken() {
        // No extra is attached, so receivers act on the action alone.
        setIntent("GET_TOKEN_ACTION");
    }

    @Override
    public void searchBluetoothList(String bluetoothListDataStr) {
        setIntent("SEARCH_BLUETOOTH_ACTION", "searchBluetooth", bluetoothListDataStr);
    }

    @Override
    public void setMenuSelected(String index) {
        // The index is a String, so it goes out as a String extra, not through the int overload.
        // getIntExtra on the receiving side would return its default.
        setIntent("SET_MENU_SELECTED_ACTION", "setMenuSelected", index);
    }

    @Override
    public void loginExit() {
        setIntent("LOGIN_EXIT_ACTION");
    }

    @Override
    public void bluetoothDisconnection(RequestDeviceVO requestDeviceVO) {
        setIntent("BLUETOOTH_DISCONNECTION_ACTION", "bluetoothDisconnection", requestDeviceVO);
    }

    @Override
    public void bluetoothDisconnectionDelete(RequestDeviceVO requestDeviceVO) {
        // This sends the same payload type as bluetoothDisconnection but under a different action
        // and key, so a receiver can tell a plain disconnect from a disconnect with delete.
        setIntent("BLUETOOTH_DISCONNECTION_DELETE_ACTION", "bluetoothDisconnectionDelete", requestDeviceVO);
    }

    @Override
    public void deviceListRefresh() {
        setIntent("DEVICE_LIST_REFRESH_ACTION");
    }

    @Override
    public void monitorListRefresh() {
        setIntent("MONITOR_LIST_REFRESH_ACTION");
    }

    @Override
    public void earlyWarningListRefresh() {
        setIntent("EARLY_WARNING_LIST_REFRESH_ACTION");
    }

    @Override
    public void myRefresh() {
        setIntent("MY_REFRESH_ACTION");
    }

    @Override
    public void homeJump(String path) {
        setIntent("HOME_JUMP_ACTION", "homeJump", path);
    }

    @Override
    public void monitorJump(String path) {
        setIntent("MONITOR_JUMP_ACTION", "monitorJump", path);
    }

    @Override
    public void earlyWarningJump(String path) {
        setIntent("EARLY_WARNING_JUMP_ACTION", "earlyWarningJump", path);
    }

    @Override
    public void myJump(String path) {
        setIntent("MY_JUMP_ACTION", "myJump", path);
    }

    @Override
    public void tradeCreate(PayDTO payDTO) {
        // PayDTO is sent as a Parcelable under "tradeCreate". The receiver must unpack it with the
        // same class.
        setIntent("TRADE_CREATE_ACTION", "tradeCreate", payDTO);
    }

    @Override
    public void refreshToken() {
        setIntent("REFRESH_TOKEN_ACTION");
    }

    @Override
    public void goBackLogin(String path) {
        // From here on, several actions have no "_ACTION" suffix. The receiver filters must use
        // these strings verbatim, for example "GO_BACK_LOGIN".
        setIntent("GO_BACK_LOGIN", "goBackLogin", path);
    }

    @Override
    public void goBackHome() {
        setIntent("GO_BACK_HOME");
    }

    @Override
    public void goBackMonitor() {
        setIntent("GO_BACK_MONITOR");
    }

    @Override
    public void goBackWarning() {
        setIntent("GO_BACK_WARNING");
    }

    @Override
    public void goBackMy() {
        setIntent("GO_BACK_MY");
    }

    @Override
    public void moveTaskToBack() {
        setIntent("MOVE_TASK_TO_BACK");
    }

    @Override
    public void getUserAgreement(String path) {
        setIntent("GET_USER_AGREEMENT", "getUserAgreement", path);
    }

    /**
     * This method builds the Intent itself because it carries two extras of different types, an
     * int code and a query String, which no single-key helper supports.
     */
    @Override
    public void requirePermission(int requirePermissionCode, String query) {
        Intent intent = new Intent();
        intent.setAction("REQUIRE_PERMISSION_ACTION");
        // The code is stored as an int, so receivers need getIntExtra. The query sits under a
        // differently styled key, "INTENT_REQUIRE_PERMISSION_QUERY".
        intent.putExtra("requirePermission", requirePermissionCode);
        intent.putExtra("INTENT_REQUIRE_PERMISSION_QUERY", query);
        // The boolean result of sendBroadcast is ignored. If no receiver is registered for the
        // action, the broadcast is dropped silently.
        LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);
    }

    @Override
    public void openLoading() {
        setIntent("OPEN_LOADING_ACTION");
    }

    @Override
    public void saveQrOrShareQr(String saveQrOrShareQrStr) {
        setIntent("SAVE_SHARE_QR_ACTION", "saveShareQr", saveQrOrShareQrStr);
    }

    @Override
    public void bloodPressureCalibration(Boolean isSuccess, String bloodPressureCalibrationType) {
        Intent intent = new Intent();
        intent.setAction("BLOOD_PRESSURE_CALIBRATION_ACTION");
        // Because isSuccess is a boxed Boolean, Java picks putExtra(String, Serializable) over the
        // boolean overload. A null value is therefore stored without throwing, and getBooleanExtra
        // on the receiver then returns its default.
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("bloodPressureCalibrationType", bloodPressureCalibrationType);
        LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);
    }

    @Override
    public void homeWebView(String homeWebviewStr) {
        // The four WebView methods differ only in action and key, so each target screen filters
        // only its own action.
        setIntent("HOME_WEBVIEW_ACTION", "homeWebview", homeWebviewStr);
    }

    @Override
    public void myWebView(String myWebviewStr) {
        setIntent("MY_WEBVIEW_ACTION", "myWebview", myWebviewStr);
    }

    @Override
    public void monitorWebView(String monitorWebviewStr) {
        setIntent("MONITOR_WEBVIEW_ACTION", "monitorWebview", monitorWebviewStr);
    }

    @Override
    public void mainWebView(String mainWebviewStr) {
        setIntent("MAIN_WEBVIEW_ACTION", "mainWebview", mainWebviewStr);
    }

    /**
     * 发送只含有action的广播
     *
     * @param action Intent的action
     */
    private void setIntent(String action) {
        // The Intent has no component or package. LocalBroadcastManager delivers it to every
        // receiver whose IntentFilter matches the action.
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);
    }

    /**
     * 发送含有key、value的广播
     *
     * @param action      Intent的action
     * @param intentKey   Intent的key
     * @param intentValue Intent的value
     */
    private void setIntent(String action, String intentKey, Parcelable intentValue) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The value is stored as a Parcelable. A null argument still resolves here only when the
        // compile-time type is Parcelable.
        intent.putExtra(intentKey, intentValue);
        LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);
    }

    /**
     * @param action      Intent的action
     * @param intentKey   Intent的key
     * @param intentValue Intent的value
     */
    private void setIntent(String action, String intentKey, String intentValue) {
        Intent intent = new Intent();
        intent.setAction(action);
        // This overload serves every String payload in the class, including flags and indexes.
        intent.putExtra(intentKey, intentValue);
        LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);
    }

    /**
     * @param action      Intent的action
     * @param intentKey   Intent的key
     * @param intentValue Intent的value
     */
    private void setIntent(String action, String intentKey, int intentValue) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(intentKey, intentValue);
        LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);
    }
}
