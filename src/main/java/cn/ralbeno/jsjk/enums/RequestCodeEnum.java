/*
 * Names integer request codes with labels; the only code, 0x14, is 20 in decimal.
 */
package cn.ralbeno.jsjk.enums;

public enum RequestCodeEnum {
    RESTART_TASK_CODE("定时重启任务", 0x14);

    private String disc;
    private int value;

    /**
     * Compares plain int values, so getEnumByValue(20) and getEnumByValue(0x14) both return
     * RESTART_TASK_CODE, and any other code returns null.
     */
    public static RequestCodeEnum getEnumByValue(int value) {
        for (RequestCodeEnum rce : RequestCodeEnum.values()) {
            if (rce.getValue() == value) {
                return rce;
            }
        }
        return null;
    }

    private RequestCodeEnum(String disc, int value) {
        this.disc = disc;
        this.value = value;
    }

    public String getDisc() {
        return disc;
    }

    public int getValue() {
        return value;
    }
}
