package cn.ralbeno.jsjk.constant;

/**
 * 描述：广播action
 **/
public class ReceiverActionConstant {

    /**
     * 跳转home页
     */
    public static final String GO_BACK_HOME = "GO_BACK_HOME";

    /**
     * 跳转预警页
     */
    public static final String GO_BACK_WARNING = "GO_BACK_WARNING";

    /**
     * 跳转我的页
     */
    public static final String GO_BACK_MY = "GO_BACK_MY";

    /**
     * 跳转监测页
     */
    public static final String GO_BACK_MONITOR = "GO_BACK_MONITOR";

    /**
     * 最小化
     */
    public static final String MOVE_TASK_TO_BACK = "MOVE_TASK_TO_BACK";

    /**
     * 隐藏底部导航
     */
    public static final String HIDE_MENU_ACTION = "HIDE_MENU_ACTION";

    /**
     * 刷新预警列表
     */
    public static final String EARLY_WARNING_LIST_REFRESH_ACTION = "EARLY_WARNING_LIST_REFRESH_ACTION";

    /**
     * 刷新设备列表
     */
    public static final String DEVICE_LIST_REFRESH_ACTION = "DEVICE_LIST_REFRESH_ACTION";

    /**
     * 刷新我的
     */
    public static final String MY_REFRESH_ACTION = "MY_REFRESH_ACTION";

    /**
     * 刷新监护列表
     */
    public static final String MONITOR_LIST_REFRESH_ACTION = "MONITOR_LIST_REFRESH_ACTION";

    /**
     * 跳转预警界面
     */
    public static final String EARLY_WARNING_JUMP_ACTION = "EARLY_WARNING_JUMP_ACTION";

    /**
     * 跳转首页
     */
    public static final String HOME_JUMP_ACTION = "HOME_JUMP_ACTION";

    /**
     * 跳转监护
     */
    public static final String MONITOR_JUMP_ACTION = "MONITOR_JUMP_ACTION";

    /**
     * 跳转我的
     */
    public static final String MY_JUMP_ACTION = "MY_JUMP_ACTION";

    /**
     * 开启loading
     */
    public static final String OPEN_LOADING_ACTION = "OPEN_LOADING_ACTION";

    /**
     * 退出登录
     */
    public static final String LOGIN_EXIT_ACTION  = "LOGIN_EXIT_ACTION";

    /**
     * 权限校验
     */
    public static final String REQUIRE_PERMISSION_ACTION  = "REQUIRE_PERMISSION_ACTION";

    /**
     * 扫描二维码
     */
    public static final String SCAN_QR_CODE_ACTION  = "SCAN_QR_CODE_ACTION";

    /**
     * 创建交易令牌
     */
    public static final String TRADE_CREATE_ACTION  = "TRADE_CREATE_ACTION";

    /**
     * 获取用户协议
     */
    public static final String GET_USER_AGREEMENT  = "GET_USER_AGREEMENT";

    /**
     * 搜索蓝牙页面跳转
     */
    public static final String SEARCH_BLUETOOTH_ACTION  = "SEARCH_BLUETOOTH_ACTION";

    /**
     * 主WebView跳转
     */
    public static final String MAIN_WEBVIEW_ACTION = "MAIN_WEBVIEW_ACTION";

    /**
     * 首页WebView跳转
     */
    public static final String HOME_WEBVIEW_ACTION = "HOME_WEBVIEW_ACTION";

    /**
     * 我的WebView跳转
     */
    public static final String MY_WEBVIEW_ACTION = "MY_WEBVIEW_ACTION";

    /**
     * 监护WebView跳转
     */
    public static final String MONITOR_WEBVIEW_ACTION = "MONITOR_WEBVIEW_ACTION";

    /**
     * 分享
     */
    public static final String SHARE_QR_ACTION = "SHARE_QR_ACTION";

    /**
     * 保存分享到相册
     */
    public static final String SAVE_SHARE_QR_ACTION = "SAVE_SHARE_QR_ACTION";

    /**
     * 扫码返回
     */
    public static final String SCAN_QR_CODE_RETURN_ACTION = "SCAN_QR_CODE_RETURN_ACTION";

    /**
     * 设置底部菜单选中
     */
    public static final String SET_MENU_SELECTED_ACTION = "SET_MENU_SELECTED_ACTION";

    /**
     * 蓝牙断开连接
     */
    public static final String BLUETOOTH_DISCONNECTION_ACTION = "BLUETOOTH_DISCONNECTION_ACTION";

    /**
     * 蓝牙断开连接删除
     */
    public static final String BLUETOOTH_DISCONNECTION_DELETE_ACTION = "BLUETOOTH_DISCONNECTION_DELETE_ACTION";

    /**
     * 获取动态TOKEN
     */
    public static final String GET_TOKEN_ACTION = "GET_TOKEN_ACTION";

    /**
     * 刷新动态TOKEN
     */
    public static final String REFRESH_TOKEN_ACTION = "REFRESH_TOKEN_ACTION";

    /**
     * 扫码返回4G
     */
    public static final String SCAN_QR_CODE_RETURN_4G_ACTION  = "SCAN_QR_CODE_RETURN_4G_ACTION";

    /**
     * 发送校准血压
     */
    public static final String BLOOD_PRESSURE_CALIBRATION_ACTION  = "BLOOD_PRESSURE_CALIBRATION_ACTION";

}
