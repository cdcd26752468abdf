/*
 * Maps an integer HTTP status to a named case with a label; 401 is the only status defined here.
 */
package cn.ralbeno.jsjk.enums;

public enum HttpCodeEnum {
    REFRESH_TOKEN_LOSE_EFFICACY("刷新token失效", 401);

    private String disc;
    private int value;

    /**
     * Scans all constants in order and returns the first whose status matches, so
     * getEnumByValue(401) gives REFRESH_TOKEN_LOSE_EFFICACY and getEnumByValue(500) gives null.
     */
    public static HttpCodeEnum getEnumByValue(int value) {
        for (HttpCodeEnum hce : HttpCodeEnum.values()) {
            if (hce.getValue() == value) {
                return hce;
            }
        }
        return null;
    }

    private HttpCodeEnum(String disc, int value) {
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
