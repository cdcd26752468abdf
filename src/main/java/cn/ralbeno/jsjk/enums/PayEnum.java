/*
 * Lists the payment channels, each with a display label and a string code: "1" for ALI_PAY and "2"
 * for WX_PAY.
 */
package cn.ralbeno.jsjk.enums;

public enum PayEnum {
    ALI_PAY("支付宝", "1"),
    WX_PAY("微信", "2");

    private String disc;
    private String value;

    public static ExceptionEnum getEnumByValue(String value) {
        for (ExceptionEnum ee : ExceptionEnum.values()) {
            if (ee.getValue().equals(value)) {
                return ee;
            }
        }
        return null;
    }

    /**
     * Constants are built only here and no setter exists, so each channel keeps its label and code
     * for the life of the process.
     */
    private PayEnum(String disc, String value) {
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
