// Stand-in for the UTE watch SDK's ELBP (PPG blood pressure) listener (com.yc.utesdk).
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.ElbpBleMiddleInfo;
import com.yc.utesdk.bean.ElbpBlePpgInfo;
import com.yc.utesdk.bean.ElbpMiddleDataInfo;
import com.yc.utesdk.bean.ElbpPpgDataInfo;

import java.util.List;

public interface ElbpListener {
    void onElbpStatus(boolean success, int status);

    void onElbpAlgorithmVersion(boolean success, String version);

    void onElbpPpgDataSyncing();

    void onElbpPpgDataSyncFail();

    void onElbpPpgRealTime(ElbpPpgDataInfo info);

    void onElbpPpgDataSyncSuccess(List<ElbpBlePpgInfo> list);

    void onElbpMiddleDataSyncFail();

    void onElbpMiddleRealTime(List<ElbpMiddleDataInfo> list);

    void onElbpMiddleDataSyncSuccess(List<ElbpBleMiddleInfo> list);

    void onElbpMiddleDataSyncing();
}
