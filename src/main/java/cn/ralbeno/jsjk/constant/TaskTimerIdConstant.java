package cn.ralbeno.jsjk.constant;

/**
 * 描述：TaskTimer常量ID
 **/
public class TaskTimerIdConstant {

    /**
     * 重连
     */
    public static final String RECONNECT = "1";

    /**
     * 智融心率
     */
    public static final String ZHIRONG_HEART_RATE = "2";

    /**
     * 智融血压
     */
    public static final String ZHIRONG_BLOOD_PRESSURE = "3";

    /**
     * 智融血氧呼吸率
     */
    public static final String ZHIRONG_OXYGEN_RESPIRATORY_RATE = "4";

    /**
     * 智融电量
     */
    public static final String ZHIRONG_BATTERY = "5";

    /**
     * 大圣电量
     */
    public static final String DASHENG_BATTERY = "6";

    /**
     * 优创易电量
     */
    public static final String YOUCHUANG_BATTERY = "7";

    /**
     * 刷新动态TOKEN
     */
    public static final String REFRESH_TOKEN = "8";

    /**
     * 发送心跳
     */
    public static final String SEND_HEART = "9";

    /**
     * 删除日志文件
     */
    public static final String DELETE_LOG = "10";

}
