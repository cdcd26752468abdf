package cn.ralbeno.jsjk.constant;

/**
 * 描述：SP常量
 **/
public class SPConstant {

    /**
     * 设备唯一标识
     */
    public static final String SP_ANDROID_ID = "sp_android_id";

    /**
     * 是否开启日志
     */
    public static final String SP_IS_OPEN_LOG = "sp_is_open_log";

    /**
     * 是否点击同意
     */
    public static final String SP_IS_AGREE_WITH = "sp_is_agree_with";

    /**
     * 网络协议类型
     */
    public static final String SP_NET_PROTOCOL_TYPE = "sp_net_protocol_type";

    /**
     * 血压测量最后一次时间
     */
    public static final String SP_MEASURE_BLOOD_PRESSURE_TIME_LAST = "sp_measure_blood_pressure_time_last";

    /**
     * 是否是第一次进入
     */
    public static final String SP_IS_FIRST_ENTRY_APP = "sp_is_first_entry_app";

    /**
     * 大圣最后一次电量情况
     */
    public static final String SP_DASHENG_BATTERY = "sp_dasheng_battery";

    /**
     * 智融最后一次电量情况
     */
    public static final String SP_ZHIRONG_BATTERY = "sp_zhirong_battery";

    /**
     * 优创最后一次电量情况
     */
    public static final String SP_YOUCHUANG_BATTERY = "sp_youchuang_battery";

    /**
     * 优创活动流程是否重新启动
     */
    public static final String SP_YOUCHUANG_IS_RESTART = "sp_youchuang_is_restart";

    /**
     * 大圣蓝牙mac
     */
    public static final String SP_DASHENG_BLUETOOTH_MAC = "sp_dasheng_bluetooth_mac";

    /**
     * 智融蓝牙mac
     */
    public static final String SP_ZHIRONG_BLUETOOTH_MAC = "sp_zhirong_bluetooth_mac";

    /**
     * 优创蓝牙mac
     */
    public static final String SP_YOUCHUANG_BLUETOOTH_MAC = "sp_youchuang_bluetooth_mac";

    /**
     * GPS
     */
    public static final String SP_GPS = "sp_gps";

    /**
     * 恒爱最后一次PPG数据
     */
    public static final String SP_HENGAI_PPG = "sp_hengai_ppg";

    /**
     * 恒爱token用于验证是否重复保存
     */
    public static final String SP_HENGAI_TOKEN = "sp_hengai_token";

    /**
     * ip
     */
    public static final String SP_IP_ADDRESS = "sp_ip_adress";

    /**
     * 端口
     */
    public static final String SP_PORT = "sp_port";

    /**
     * 登录信息
     */
    public static final String SP_LOGIN_INFO = "sp_login_info";

    /**
     * 前缀
     */
    public static final String SP_PREFIX = "SP_PREFIX";

}
