package cn.ralbeno.jsjk.constant;

/**
 * 描述：Intent常量
 **/
public class IntentConstant {

    /**
     * 二维码扫码result
     */
    public static final String INTENT_SCAN_QR_CODE_RETURN = "scanQrCodeReturn";

    /**
     * 二维码扫码result4g
     */
    public static final String INTENT_SCAN_QR_CODE_RETURN_4G = "scanQrCodeReturn4g";

    /**
     * 权限类型
     */
    public static final String INTENT_REQUIRE_PERMISSION = "requirePermission";

    /**
     * 权限查询类型
     */
    public static final String INTENT_REQUIRE_PERMISSION_QUERY = "INTENT_REQUIRE_PERMISSION_QUERY";

    /**
     * 主WebView跳转
     */
    public static final String INTENT_MAIN_WEBVIEW = "mainWebview";

    /**
     * 我的WebView跳转
     */
    public static final String INTENT_MY_WEBVIEW = "myWebview";

    /**
     * 首页WebView跳转
     */
    public static final String INTENT_HOME_WEBVIEW = "homeWebview";

    /**
     * 监护WebView跳转
     */
    public static final String INTENT_MONITOR_WEBVIEW = "monitorWebview";

    /**
     * 搜索蓝牙页面跳转
     */
    public static final String INTENT_SEARCH_BLUETOOTH = "searchBluetooth";

    /**
     * 扫描二维码
     */
    public static final String INTENT_SCAN_QR_CODE = "scanQrCode";

    /**
     * 创建交易令牌
     */
    public static final String INTENT_TRADE_CREATE = "tradeCreate";

    /**
     * 隐藏菜单
     */
    public static final String INTENT_IS_HIDE_MENU = "isHideMenu";

    /**
     * 微信分享
     */
    public static final String INTENT_SHARE_QR = "shareQr";

    /**
     * 打开微信分享失败后保存图片
     */
    public static final String INTENT_SAVE_SHARE_QR = "saveShareQr";

    /**
     * 跳转预警界面
     */
    public static final String INTENT_EARLY_WARNING_JUMP = "earlyWarningJump";

    /**
     * 跳转首页
     */
    public static final String INTENT_HOME_JUMP = "homeJump";

    /**
     * 跳转我的
     */
    public static final String INTENT_MY_JUMP = "myJump";

    /**
     * 跳转监护
     */
    public static final String INTENT_MONITOR_JUMP = "monitorJump";

    /**
     * 设备连接断开
     */
    public static final String INTENT_BLUETOOTH_DISCONNECTION = "bluetoothDisconnection";

    /**
     * 血压校准
     */
    public static final String INTENT_BLOOD_PRESSURE_CALIBRATION_TYPE = "bloodPressureCalibrationType";

    /**
     * 获取用户协议
     */
    public static final String INTENT_GET_USER_AGREEMENT = "getUserAgreement";

    /**
     * 成功失败状态
     */
    public static final String INTENT_IS_SUCCESS = "isSuccess";

    /**
     * 蓝牙断开后删除
     */
    public static final String INTENT_BLUETOOTH_DISCONNECTION_DELETE = "bluetoothDisconnectionDelete";

    /**
     * 设置底部导航选中
     */
    public static final String INTENT_SET_MENU_SELECTED = "setMenuSelected";

    /**
     * 跳转登录界面
     */
    public static final String INTENT_GO_BACK_LOGIN = "goBackLogin";

}
