/*
 * Holds one heart-rate reading, its pulse value, time interval and credibility, as primitive ints
 * with plain accessors.
 */
package cn.ralbeno.jsjk.model.po;

/**
 * Being primitives, all three fields read as 0 until set, so an unset reading cannot be told apart
 * from a real zero.
 */
public class HWReadingHeartRatePO {
    private int hr_info; //脉搏值
    private int time_info; //时间间隔
    private int heartRateCredibility; //心率可信赖度

    public int getHr_info() {
        return hr_info;
    }

    public void setHr_info(int hr_info) {
        this.hr_info = hr_info;
    }

    public int getTime_info() {
        return time_info;
    }

    public void setTime_info(int time_info) {
        this.time_info = time_info;
    }

    public int getHeartRateCredibility() {
        return heartRateCredibility;
    }

    public void setHeartRateCredibility(int heartRateCredibility) {
        this.heartRateCredibility = heartRateCredibility;
    }
}
