/*
 * Listener receiving a calibration success flag and type string from
 * BloodPressureCalibrationReceiver.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface BloodPressureCalibrationCallback {

    void onReceiveCreateBloodPressureCalibration(Boolean isSuccess, String bloodPressureCalibrationType);

}
