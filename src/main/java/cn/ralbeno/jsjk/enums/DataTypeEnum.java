/*
 * Assigns the string codes "1" to "5" to five measurement types, each with a label.
 */
package cn.ralbeno.jsjk.enums;

/**
 * 数据类型枚举
 */
public enum DataTypeEnum {
    /**
     * 血压
     */
    BLOOD_PRESSURE("血压", "1"),
    /**
     * 心率
     */
    HEART_RATE("心率", "2"),
    /**
     * 血氧
     */
    SPO2("血氧", "3"),
    /**
     * 呼吸频率
     */
    RESPIRATORY_RATE("呼吸频率", "4"),
    /**
     * 心电
     */
    ECG("心电", "5"),
    ;

    /**
     * Takes a string code, not a number: "5" returns ECG, while null or an unlisted code returns
     * null. These codes differ from ExceptionEnum's, where ECG is "2".
     */
    public static DataTypeEnum getEnumByValue(String targetValue) {
        for (DataTypeEnum enums : DataTypeEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private String disc;

    private String value;

    DataTypeEnum(String disc, String value) {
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
