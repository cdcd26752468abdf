// Stand-in for the UTE watch SDK's heart rate listener (com.yc.utesdk).
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.HeartRateBestValueInfo;
import com.yc.utesdk.bean.HeartRateHourBestValueInfo;
import com.yc.utesdk.bean.HeartRateInfo;
import com.yc.utesdk.bean.HeartRateRestInfo;

import java.util.List;

public interface HeartRateChangeListener {
    void onHeartRateStatus(boolean success, int status);

    void onHeartRateRealTime(HeartRateInfo info);

    void onHeartRateSyncFail();

    void onHeartRateSyncSuccess(List<HeartRateInfo> list);

    void onHeartRateSyncing();

    void onHeartRateRest(HeartRateRestInfo info);

    void onHeartRateRestSyncSuccess(List<HeartRateRestInfo> list);

    void onHeartRateRestSyncing();

    void onHeartRateRestSyncFail();

    void onHeartRateBestValue(HeartRateBestValueInfo info);

    void onHeartRateHourRestBestValue(HeartRateHourBestValueInfo info);
}
