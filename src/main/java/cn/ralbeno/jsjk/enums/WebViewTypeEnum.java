/*
 * Names the app's web view pages, each with a label and a string code from "1" to "5".
 */
package cn.ralbeno.jsjk.enums;

public enum WebViewTypeEnum {
    HOME(" 首页", "1"),
    MONITOR("监测", "2"),
    EARLY_WARNING("预警", "3"),
    MY("我的", "4"),
    MAIN("主程序", "5");

    private String disc;
    private String value;

    /**
     * Calls equals on the stored code, so a null argument matches nothing and returns null;
     * matching is exact, so "5" finds MAIN but "05" does not.
     */
    public static WebViewTypeEnum getEnumByValue(String value) {
        for (WebViewTypeEnum wvte : WebViewTypeEnum.values()) {
            if (wvte.getValue().equals(value)) {
                return wvte;
            }
        }
        return null;
    }

    private WebViewTypeEnum(String disc, String value) {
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
