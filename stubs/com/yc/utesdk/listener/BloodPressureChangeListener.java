// Stand-in for the UTE watch SDK's blood pressure listener (com.yc.utesdk).
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.BloodPressureInfo;

import java.util.List;

public interface BloodPressureChangeListener {
    void onBloodPressureStatus(boolean success, int status);

    void onBloodPressureRealTime(BloodPressureInfo info);

    void onBloodPressureSyncing();

    void onBloodPressureSyncSuccess(List<BloodPressureInfo> list);

    void onBloodPressureSyncFail();
}
