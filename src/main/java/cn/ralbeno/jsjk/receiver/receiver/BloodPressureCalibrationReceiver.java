/*
 * Forwards BLOOD_PRESSURE_CALIBRATION_ACTION broadcasts to a registered
 * BloodPressureCalibrationCallback, unpacking a success flag and a calibration type from the
 * intent extras. setCallback must be called before a broadcast arrives. Until then, or after null
 * is passed, matching broadcasts are silently dropped.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.BloodPressureCalibrationCallback;

public class BloodPressureCalibrationReceiver extends BroadcastReceiver {

    /**
     * The target for forwarded broadcasts. A null value means nothing is forwarded.
     */
    private BloodPressureCalibrationCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) {
            return;
        }

        if ("BLOOD_PRESSURE_CALIBRATION_ACTION".equals(intent.getAction())) {

            if (ObjectUtil.isNotNull(callback)) {
                String bloodPressureCalibrationType = intent.getStringExtra("bloodPressureCalibrationType");
                // A missing isSuccess extra counts as success, because the default passed here is
                // true.
                Boolean isSuccess = intent.getBooleanExtra("isSuccess", true);
                callback.onReceiveCreateBloodPressureCalibration(isSuccess, bloodPressureCalibrationType);
            }

        }
    }

    public void setCallback(BloodPressureCalibrationCallback callback) {
        this.callback = callback;
    }
}
