// Stand-in for the UTE watch SDK's ECG listener (com.yc.utesdk).
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.EcgInfo;

import java.util.ArrayList;
import java.util.List;

public interface EcgChangeListener {
    void onEcgStatus(boolean success, int status);

    void onEcgRealTime(EcgInfo info);

    void onEcgRealTimeData(ArrayList<Double> list);

    void onEcgSyncing();

    void onEcgSyncSuccess(boolean success, int progress, List<EcgInfo> list);

    void onEcgSyncFail();

    void onEcgSamplingFrequency(int frequency, int lead);
}
