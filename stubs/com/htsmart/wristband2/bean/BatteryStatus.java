// Stand-in for the HTSmart wristband SDK's battery reply (com.htsmart.wristband2.bean.BatteryStatus).
package com.htsmart.wristband2.bean;

public class BatteryStatus {
    private final int percentage;

    public BatteryStatus(int percentage) {
        this.percentage = percentage;
    }

    public int getPercentage() {
        return percentage;
    }
}
