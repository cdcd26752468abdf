/*
 * Lists ECG rhythm results by string code from "0" to "12", each with a label, so a code received
 * as text can be turned into a named result.
 */
package cn.ralbeno.jsjk.enums;

public enum YouChuangEcgEnum {
    NORMAL("正常", "0"),
    SINGLE_SHOT("单发室早", "1"),
    PPVC("成对室早", "2"),
    VENTRICULAR_BIGEMINY("室性二联律", "3"),
    VENTRICULAR_TRIAD("室性三联律", "4"),
    SINGLE_SHOT_UP("单发室上早", "5"),
    PPVC_UP("成对室上早", "6"),
    SUPRAVENTRICULAR_DYCARDIA("室上性二联律", "7"),
    SUPRAVENTRICULAR_TRIAD("室上性三联律", "8"),
    STOP_BO("停博", "9"),
    ARRHYTHMIA("心率不齐", "10"),
    TACHYCARDIA("心动过速", "11"),
    BRADYCARDIA("心动过缓", "12");

    private String disc;
    private String value;

    /**
     * Uses an exact string match against the stored code: "10" returns ARRHYTHMIA, while "010", "
     * 10" or null return null.
     */
    public static YouChuangEcgEnum getEnumByValue(String value) {
        for (YouChuangEcgEnum ycee : YouChuangEcgEnum.values()) {
            if (ycee.getValue().equals(value)) {
                return ycee;
            }
        }
        return null;
    }

    private YouChuangEcgEnum(String disc, String value) {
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
