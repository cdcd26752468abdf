package cn.ralbeno.jsjk.constant;

/**
 * 描述：获得结果常量
 **/
public class StartForResultConstant {

    /**
     * 授权
     */
    public static final int REQUEST_AUTH = 1002;

}
