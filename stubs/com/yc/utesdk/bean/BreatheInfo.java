// Stand-in for the UTE watch SDK's BreatheInfo bean (com.yc.utesdk): a breathing rate and its minute (yyyyMMddHHmm).
package com.yc.utesdk.bean;

public class BreatheInfo {
    private final int breatheValue;
    private final String startDate;

    public BreatheInfo(int breatheValue, String startDate) {
        this.breatheValue = breatheValue;
        this.startDate = startDate;
    }

    public int getBreatheValue() {
        return breatheValue;
    }

    public String getStartDate() {
        return startDate;
    }
}
