/*
 * Pairs a label with a string flag, where NO is "0" and YES is "1".
 */
package cn.ralbeno.jsjk.enums;

public enum NoYesEnum {
    NO("否", "0"),
    YES("是", "1");

    private String disc;
    private String value;

    /**
     * Turns the number into text before comparing, so 1 gives YES and 0 gives NO, while 2 or null
     * (which becomes "null") match nothing and give null.
     */
    public static NoYesEnum getEnumByValue(Integer value) {
        for (NoYesEnum nye : NoYesEnum.values()) {
            if (nye.getValue().equals(String.valueOf(value))) {
                return nye;
            }
        }
        return null;
    }

    private NoYesEnum(String disc, String value) {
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
