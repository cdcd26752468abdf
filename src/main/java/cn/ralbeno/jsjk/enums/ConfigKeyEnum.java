/*
 * Names three configuration keys; each constant's value equals its own name, and disc holds a
 * description.
 */
package cn.ralbeno.jsjk.enums;

/**
 * 配置键值枚举类
 */
public enum ConfigKeyEnum {
    //优创亿心电解析key
    algo_key("优创亿心电解析key", "algo_key"),
    //优创亿心电解析路径
    algo_url(" 优创亿心电解析路径", "algo_url"),
    //优创亿心电解析标识
    orgCard("优创亿心电解析标识", "orgCard");

    /**
     * Looks up by value, so "algo_url" returns algo_url. The match is case sensitive, and an
     * unknown or null key returns null.
     */
    public static ConfigKeyEnum getEnumByValue(String targetValue) {
        for (ConfigKeyEnum enums : ConfigKeyEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private final String disc;
    private final String value;


    ConfigKeyEnum(String disc, String value) {
        this.disc = disc;
        this.value = value;
    }

    public String getDisc() {
        return disc;
    }

    public String getValue() {
        return value;
    }
}
