// Stand-in for the HTSmart wristband SDK's ECG record (com.htsmart.wristband2.bean.data.EcgData).
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class EcgData {
    private List<Integer> items;
    private int sample;

    public List<Integer> getItems() {
        return items;
    }

    public void setItems(List<Integer> items) {
        this.items = items;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }
}
