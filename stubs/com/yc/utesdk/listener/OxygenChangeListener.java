// Stand-in for the UTE watch SDK's SpO2 listener (com.yc.utesdk).
package com.yc.utesdk.listener;

import com.yc.utesdk.bean.OxygenInfo;

import java.util.List;

public interface OxygenChangeListener {
    void onOxygenStatus(boolean success, int status);

    void onOxygenSyncing();

    void onOxygenSyncFail();

    void onOxygenSyncSuccess(List<OxygenInfo> list);

    void onOxygenRealTime(OxygenInfo info);
}
