/*
 * Pairs a label with an Integer flag, YES being 1 and NO being 2.
 */
package cn.ralbeno.jsjk.enums;

public enum YesNoEnum {
    YES("是", 0x01),
    NO("否", 0x02);

    private String disc;
    private Integer value;

    /**
     * Integer.equals compares numeric values, so 2 returns NO, while 0 or null return null.
     */
    public static YesNoEnum getEnumByValue(Integer value) {
        for (YesNoEnum yne : YesNoEnum.values()) {
            if (yne.getValue().equals(value)) {
                return yne;
            }
        }
        return null;
    }

    private YesNoEnum(String disc, Integer value) {
        this.disc = disc;
        this.value = value;
    }

    public String getDisc() {
        return disc;
    }

    public Integer getValue() {
        return value;
    }
}
