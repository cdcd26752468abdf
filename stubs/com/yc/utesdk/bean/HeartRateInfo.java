// Stand-in for the UTE watch SDK's HeartRateInfo bean (com.yc.utesdk): a heart rate and its minute (yyyyMMddHHmm).
package com.yc.utesdk.bean;

public class HeartRateInfo {
    private final int heartRate;
    private final String calendarTime;

    public HeartRateInfo(int heartRate, String calendarTime) {
        this.heartRate = heartRate;
        this.calendarTime = calendarTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public String getCalendarTime() {
        return calendarTime;
    }
}
