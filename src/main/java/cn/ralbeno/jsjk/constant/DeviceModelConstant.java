package cn.ralbeno.jsjk.constant;

/**
 * 描述：设备型号常量
 **/
public class DeviceModelConstant {

    /**
     * 360大圣
     */
    public static final String DS_01 = "ds01";

    /**
     * 华来盛ds02
     */
    public static final String DS_02 = "ds02";

    /**
     * 1Linki st01(智融、优创易立、大圣合并1个设备型号)
     */
    public static final String ST_01 = "st01";

    /**
     * yc03优创易
     */
    public static final String YCY_01 = "ycy01";

    /**
     * 智融
     */
    public static final String ZR_01 = "zr01";
}
