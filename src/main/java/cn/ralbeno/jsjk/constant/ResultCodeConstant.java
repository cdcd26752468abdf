package cn.ralbeno.jsjk.constant;

/**
 * 描述：结果码常量
 **/
public class ResultCodeConstant {

    /**
     * 成功
     */
    public static final int RESULT_CODE_OK = 0;

    /**
     * 失败
     */
    public static final int RESULT_CODE_FAIL = -1;

    /**
     * TOKEN失效
     */
    public static final String RESULT_CODE_INVALID_TOKEN = "-2";

}
