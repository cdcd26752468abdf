/*
 * Two exception categories, blood pressure coded "1" and ECG coded "2".
 */
package cn.ralbeno.jsjk.enums;

public enum ExceptionEnum {
    /**
     * 血压
     */
    BLOOD_PRESSURE(" 血压", "1"),
    /**
     * 心电
     */
    ECG("心电", "2"),
    ;

    /**
     * Looks up by string value: "2" returns ECG, and null or any other string returns null.
     */
    public static ExceptionEnum getEnumByValue(String targetValue) {
        for (ExceptionEnum enums : ExceptionEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private String disc;

    private String value;

    ExceptionEnum(String disc, String value) {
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
