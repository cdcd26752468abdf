package cn.ralbeno.jsjk.constant;

/**
 * 描述：请求地址常量
 **/
public class UrlConstant {

    /**
     * 接口前缀
     */
    private static final String URL_PRE = "/api/admin-api/";

    /**
     * 发送验证码
     */
    public static final String URL_SEND_CODE = URL_PRE + "system/auth/send-sms-code";

    /**
     * 登录
     */
    public static final String URL_SNS_LOGIN = URL_PRE + "system/auth/sms-login";

    /**
     * 上传
     */
    public static final String URL_UPLOAD = URL_PRE + "web/file/uploadFile";

    /**
     * 是否完善用户信息
     */
    public static final String URL_IS_COMPLETION = URL_PRE + "web/app-user/isCompletion";

    /**
     * 获取用户协议
     */
    public static final String URL_GET_USER_AGREEMENT = URL_PRE + "web/article/getUserAgreement";

    /**
     * 更新版本
     */
    public static final String URL_UPDATE_VERSION = URL_PRE + "appVersionUpgrade/updateAppVersion";

    /**
     * 创建交易令牌
     */
    public static final String URL_TRADE_CREATE = URL_PRE + "web/device/update1";

    /**
     * 根据监测对象ID获取信息
     */
    public static final String URL_GET_MONITORED_PERSON_BY_ID = URL_PRE + "web/monitored-person/getMonitoredPersonById";

    /**
     * 获取是否是第一次连接设备
     */
    public static final String URL_GET_IS_FIRST_CONNECT = URL_PRE + "device/monitored-person-connect/getDeviceMonitoredConnectByIdentity";

    /**
     * 获取频率
     */
    public static final String URL_DEVICE_FREQUENCY = URL_PRE + "web/model-hz/list";

    /**
     * 根据监测对象UUID获取信息
     */
    public static final String URL_GET_MONITORED_PERSON_BY_IDENTITY = URL_PRE + "web/monitored-person/getMonitoredPersonByIdentity";

    /**
     * 添加血氧数据
     */
    public static final String URL_ADD_BLOOD_OXYGEN = URL_PRE + "healthkit/healthKit";

    /**
     * 添加心率数据
     */
    public static final String URL_ADD_HEART_RATE = URL_PRE + "healthkit/healthKit";

    /**
     * 更新设备在离线状态
     */
    public static final String URL_UPDATE_DEVICE_OFFLINE = URL_PRE + "web/device/update";

    /**
     * 更新设备在线状态并删除
     */
    public static final String URL_UPDATE_DEVICE_DELETE_OFFLINE = URL_PRE + "web/device/updateDev";

    /**
     * 获取查询支持的设备型号
     */
    public static final String URL_SELECT_DEVICE_LIST = URL_PRE + "web/device-model/list";

    /**
     * 刷新动态token
     */
    public static final String URL_REFRESH_TOKEN = URL_PRE + "system/auth/refresh-token";

    /**
     * 添加日志
     */
    public static final String URL_ADD_MONITOR_LOG = URL_PRE + "monitor/file-log/create";

    /**
     * 获取字典表
     */
    public static final String URL_SELECT_SYS_CONFIG_LIST = URL_PRE + "base/config/getListByKeyList";

    /**
     * 登出
     */
    public static final String URL_LOGIN_EXIT = URL_PRE + "system/auth/logout";

}
