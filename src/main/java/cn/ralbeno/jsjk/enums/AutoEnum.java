/*
 * Maps three permission kinds to integer codes 1 to 3, each with a display label.
 */
package cn.ralbeno.jsjk.enums;

/**
 *     权限枚举
 */

public enum AutoEnum {
    //位置信息
    GPS("", 1),
    //蓝牙
    BLUETOOTH("蓝牙", 2),
    //储存
    STORAGE("储存", 3),
    ;

    /**
     * Compares with Integer.equals, so a null targetValue or a code outside 1 to 3 returns null; 2
     * returns BLUETOOTH.
     */
    public static AutoEnum getEnumByValue(Integer targetValue) {
        for (AutoEnum enums : AutoEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private String disc;

    private Integer value;

    public String getDisc() {
        return disc;
    }

    public Integer getValue() {
        return value;
    }

    AutoEnum(String disc, Integer value) {
        this.disc = disc;
        this.value = value;
    }
}
