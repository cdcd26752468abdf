// Stand-in for the UTE watch SDK's breathing rate listener (com.yc.utesdk).
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.BreatheInfo;

import java.util.List;

public interface BreathingRateChangeListener {
    void onBreathingRateStatus(boolean success, int status);

    void onBreathingRateRealTime(BreatheInfo info);

    void onBreathingRateSyncing();

    void onBreathingRateSyncSuccess(List<BreatheInfo> list);

    void onBreathingRateSyncFail();
}
