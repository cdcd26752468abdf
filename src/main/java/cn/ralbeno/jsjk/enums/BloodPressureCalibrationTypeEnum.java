/*
 * Names three blood pressure calibration steps, each stored with a label and a numeric code kept
 * as a string.
 */
package cn.ralbeno.jsjk.enums;

/**
 * 血压校准类型
 */
public enum BloodPressureCalibrationTypeEnum {
    //开始校准
    start_calibration("开始校准","1"),
    //校准完成
    calibration("校准完成","2"),
    //添加模型
    add_model("添加模型","3");

    /**
     * Converts the Integer with String.valueOf before comparing, so 3 becomes "3" and returns
     * add_model. Null becomes "null", which matches no code, so null is returned.
     */
    public static BloodPressureCalibrationTypeEnum getEnumByValue(Integer targetValue) {
        for (BloodPressureCalibrationTypeEnum enums : BloodPressureCalibrationTypeEnum.values()) {
            if (enums.getValue().equals(String.valueOf(targetValue))) {
                return enums;
            }
        }
        return null;
    }

    private String disc;

    private String value;

    public String getDisc() {
        return disc;
    }

    public String getValue() {
        return value;
    }

    BloodPressureCalibrationTypeEnum(String disc, String value) {
        this.disc = disc;
        this.value = value;
    }
}
