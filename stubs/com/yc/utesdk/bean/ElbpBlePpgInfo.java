// Stand-in for the UTE watch SDK's ElbpBlePpgInfo bean (com.yc.utesdk): a stored PPG record, its start minute and sample lists.
package com.yc.utesdk.bean;

import java.util.List;

public class ElbpBlePpgInfo {
    public List<List<Integer>> ppgDataList;
    private final String startDate;

    public ElbpBlePpgInfo(String startDate, List<List<Integer>> ppgDataList) {
        this.startDate = startDate;
        this.ppgDataList = ppgDataList;
    }

    public String getStartDate() {
        return startDate;
    }
}
