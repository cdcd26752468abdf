/*
 * Holds five arterial oxygen saturation values, the current reading plus its average, maximum,
 * minimum and last, with one getter and setter per field and no other logic.
 */
package cn.ralbeno.jsjk.model.po;

/**
 * Each value is a boxed Double that stays null until set, so unboxing an unset field into a
 * primitive double throws NullPointerException.
 */
public class HWBloodOxygenPO {
    /** 体内动脉血氧饱和度 */
    private Double saturation;

    /**平均动脉血氧饱和度*/
    private Double saturation_avg;

    /** 最大动脉血氧饱和度 */
    private Double saturation_max;

    /** 最小动脉血氧饱和度 */
    private Double saturation_min;

    /** 最后动脉血氧饱和度 */
    private Double saturation_last;

    public Double getSaturation() {
        return this.saturation;
    }

    public void setSaturation(Double saturation) {
        this.saturation = saturation;
    }

    public Double getSaturation_avg() {
        return this.saturation_avg;
    }

    public void setSaturation_avg(Double saturation_avg) {
        this.saturation_avg = saturation_avg;
    }

    public Double getSaturation_max() {
        return saturation_max;
    }

    public void setSaturation_max(Double saturation_max) {
        this.saturation_max = saturation_max;
    }

    public Double getSaturation_min() {
        return saturation_min;
    }

    public void setSaturation_min(Double saturation_min) {
        this.saturation_min = saturation_min;
    }

    public Double getSaturation_last() {
        return saturation_last;
    }

    public void setSaturation_last(Double saturation_last) {
        this.saturation_last = saturation_last;
    }
}
