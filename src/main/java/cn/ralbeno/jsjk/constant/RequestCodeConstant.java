package cn.ralbeno.jsjk.constant;

/**
 * 描述：请求码常量
 **/
public class RequestCodeConstant {

    /**
     * 权限请求
     */
    public static final int PERMISSIONS_CODE = 1;

    /**
     * 蓝牙请求
     */
    public static final int BLUETOOTH_CODE = 2;

    /**
     * GPS请求
     */
    public static final int GPS_CODE = 3;

    /**
     * 相册选择
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 4;

}
