package cn.ralbeno.jsjk.constant;

/**
 * 描述：权限查询map
 **/
public class RequirePermissionQueryConstant {

    /**
     * 保存二维码
     */
    public static final String SAVE_IMAGE_QR = "1";

    /**
     * 分享二维码
     */
    public static final String SHARE_QR_CODE = "2";

    /**
     * 分享报告
     */
    public static final String SHARE_REPORT = "3";
}
