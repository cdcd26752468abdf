/*
 * Declares the actions the app fires in response to broadcasts. These cover Bluetooth search and
 * disconnect, refreshing device, monitor, warning and profile lists, navigation between WebView
 * pages, token handling, QR code scanning and sharing, blood-pressure calibration results, payment
 * orders, permission requests and the user agreement. It is only a contract. Most methods take
 * either nothing, a raw JSON string or a request object, and the implementing class decides how
 * each one is parsed and dispatched.
 */
package cn.ralbeno.jsjk.manager;

import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.model.vue.request.RequestMonitorVueVO;

/**
 * 发送广播管理工具类
 */
public interface SendBroadcastManager {

    /**
     * 搜索蓝牙列表
     * @param jsonData json数据
     */
    void searchBluetoothList(String jsonData);

    /**
     * 断开蓝牙连接
     */
    void bluetoothDisconnection(RequestDeviceVO requestDeviceVO);

    /**
     * 断开蓝牙连接并删除
     */
    void bluetoothDisconnectionDelete(RequestDeviceVO requestDeviceVO);

    /**
     * 刷新设备列表
     */
    void deviceListRefresh();

    /**
     * 加载loading
     */
    void openLoading();

    /**
     * 广播告诉首页刷新list
     */
    void monitorListRefresh();

    /**
     * 广播刷新预警列表
     */
    void earlyWarningListRefresh();

    /**
     * 刷新token
     */
    void refreshToken();

    /**
     * 我首页WebView
     * @param jsonData json数据
     */
    void myWebView(String jsonData);

    /**
     * 跳转我首页
     * @param jsonData json数据
     */
    void myJump(String jsonData);

    /**
     * 首页WebView
     * @param jsonData json数据
     */
    void homeWebView(String jsonData);

    /**
     * 监测WebView
     * @param jsonData json数据
     */
    void monitorWebView(String jsonData);

    /**
     * 跳转首页
     * @param jsonData json数据
     */
    void homeJump(String jsonData);

    /**
     * 跳转监测
     * @param jsonData json数据
     */
    void monitorJump(String jsonData);

    /**
     * 返回首页时，处理事件
     */
    void goBackHome();

    /**
     * 返回预警时，处理事件
     */
    void goBackWarning();

    /**
     * 返回监测时，处理事件
     */
    void goBackMonitor();

    /**
     * 退出登录
     */
    void loginExit();

    /**
     * 保存二维码或分享二维码
     *
     * @param jsonData json数据
     */
    void saveQrOrShareQr(String jsonData);

    /**
     * 校准血压
     *
     * @param bloodPressureCalibrationType 血压校准类型
     */
    void bloodPressureCalibration(Boolean isSuccess,String bloodPressureCalibrationType);

    /**
     * 创建订单
     * @param payDTO 请求入参
     */
    void tradeCreate(PayDTO payDTO);

    /**
     * 获取token
     */
    void getToken();

    /**
     * 返回我时，处理事件
     */
    void goBackMy();

    //扫描二维码
    void scanQrCode(String scanType);

    /**
     * 扫描二维码返回
     */
    void scanQrCodeReturn(String Qrcode);

    /**
     * h5界面隐藏首页菜单
     */
    void hideMenu(String boolResponse);

    /**
     * 单独生成分享二维码
     */
    void shareQr(RequestMonitorVueVO requestMonitorVueVO);

    /**
     * Takes a web URL string. The interface gives it no further contract.
     */
    void mainWebView(String webUrl);

    /**
     * Also takes a URL string. What it loads on return to login is up to the implementation.
     */
    void goBackLogin(String webUrl);

    /**
     * Takes no arguments. Its effect is defined entirely by the implementing class.
     */
    void moveTaskToBack();

    /**
     * 扫描二维码返回（4G）
     * @param qrCode 二维码内容
     */
    void scanQrCodeReturn4G(String qrCode);

    /**
     * Pairs an integer permission request code with a free-form string payload. The implementation
     * decides how the two are matched.
     */
    void requirePermission(int requestPermission,String data);

    /**
     * 获取用户协议
     */
    void getUserAgreement(String userAgreement);

    /**
     * 设置首页菜单选中
     */
    void setMenuSelected(String destination);

    /**
     * 刷新我页面
     */
    void myRefresh();

    /**
     * 预警跳转
     * @param jsonData json数据
     */
    void earlyWarningJump(String jsonData);

}
