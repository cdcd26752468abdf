/*
 * Translates wear-state codes into short values, each constant linking a label, a key and a value.
 */
package cn.ralbeno.jsjk.enums;

public enum YouChuangBleToSdkEnum {
    WEARING("已佩戴", "A10301", "1"),
    RELEASE("脱手", "A10300", "2");

    private String disc;
    private String key;
    private String value;

    /**
     * Matches on key rather than value: "A10301" returns WEARING, whose value is "1", and "A10300"
     * returns RELEASE; an unknown or null key returns null.
     */
    public static YouChuangBleToSdkEnum getEnumByValue(String key) {
        for (YouChuangBleToSdkEnum ycbtse : YouChuangBleToSdkEnum.values()) {
            if (ycbtse.getKey().equals(key)) {
                return ycbtse;
            }
        }
        return null;
    }

    private YouChuangBleToSdkEnum(String disc, String key, String value) {
        this.disc = disc;
        this.key = key;
        this.value = value;
    }

    public String getDisc() {
        return disc;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
