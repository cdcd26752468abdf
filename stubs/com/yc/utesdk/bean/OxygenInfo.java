// Stand-in for the UTE watch SDK's OxygenInfo bean (com.yc.utesdk): an SpO2 value and its minute (yyyyMMddHHmm).
package com.yc.utesdk.bean;

public class OxygenInfo {
    private final int oxygen;
    private final String calendarTime;

    public OxygenInfo(int oxygen, String calendarTime) {
        this.oxygen = oxygen;
        this.calendarTime = calendarTime;
    }

    public int getOxygen() {
        return oxygen;
    }

    public String getCalendarTime() {
        return calendarTime;
    }
}
