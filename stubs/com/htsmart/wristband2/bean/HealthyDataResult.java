// Stand-in for the HTSmart wristband SDK's realtime health reading (com.htsmart.wristband2.bean.HealthyDataResult); 0 = no reading.
package com.htsmart.wristband2.bean;

public class HealthyDataResult {
    private final int heartRate, oxygen, respiratoryRate, systolicPressure, diastolicPressure;

    public HealthyDataResult(int heartRate, int oxygen, int respiratoryRate, int systolicPressure, int diastolicPressure) {
        this.heartRate = heartRate;
        this.oxygen = oxygen;
        this.respiratoryRate = respiratoryRate;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getOxygen() {
        return oxygen;
    }

    public int getRespiratoryRate() {
        return respiratoryRate;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }
}
