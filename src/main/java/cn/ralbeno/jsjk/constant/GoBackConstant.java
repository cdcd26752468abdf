package cn.ralbeno.jsjk.constant;

/**
 * 描述：常量
 **/
public class GoBackConstant {

    /**
     * 回退登录
     */
    public static final String GO_BACK_LOGIN = "1";

    /**
     * 回退登录并清除账号
     */
    public static final String GO_BACK_LOGIN_CLEAR = "2";

}
