/*
 * Lists ten native functions, each with a label and a distinct integer command code from 1 to 10.
 */
package cn.ralbeno.jsjk.enums;

/**
 *     原生功能枚举
 */
public enum FunctionTypeEnum {
    //关闭主程序
    MAIN_CLOSE("关闭主程序", 7),
    //下载安装包
    DOWNLOAD_APK("下载安装包", 8),
    //开启日志写入开关
    IS_OPEN_LOG("开启日志写入开关", 9),
    //首页引导用户进行系统设置
    APP_SET_ALERT(" 首页引导用户进行系统设置", 2),
    //打开设置
    OPEN_SETTING("打开设置", 4),
    //发送佩戴状态
    SEND_WEARING_STATUS("发送佩戴状态", 6),
    //线下服务跳转小程序
    OFFLINE_SERVICE_TO_MINI_PROGRAM("线下服务跳转小程序", 5),
    //上传日志
    UPLOAD_LOG(" 上传日志", 1),
    //发送设备品牌
    PHONE_BRAND("发送设备品牌", 3),
    //获取日志开关状态
    GET_LOG_STATUS("获取日志状态", 10),
    ;

    /**
     * Matches on value, not position. The constants are declared out of code order, so UPLOAD_LOG
     * has code 1 but ordinal 7, and ordinal() cannot stand in for the code. Null or a code outside
     * 1 to 10 returns null.
     */
    public static FunctionTypeEnum getEnumByValue(Integer targetValue) {
        for (FunctionTypeEnum enums : FunctionTypeEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private final String disc;

    private final Integer value;

    public String getDisc() {
        return disc;
    }

    public Integer getValue() {
        return value;
    }

    FunctionTypeEnum(String disc, Integer value) {
        this.disc = disc;
        this.value = value;
    }
}
