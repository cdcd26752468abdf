// Stand-in for the UTE watch SDK's ElbpPpgDataInfo bean (com.yc.utesdk): one batch of realtime PPG samples.
package com.yc.utesdk.bean;

import java.util.List;

public class ElbpPpgDataInfo {
    private final List<Integer> ppgDataList;

    public ElbpPpgDataInfo(List<Integer> ppgDataList) {
        this.ppgDataList = ppgDataList;
    }

    public List<Integer> getPpgDataList() {
        return ppgDataList;
    }
}
