// Stand-in for the HTSmart wristband SDK's band version and features (com.htsmart.wristband2.bean.WristbandVersion).
package com.htsmart.wristband2.bean;

public class WristbandVersion {
    private final boolean ecgEnabled;

    public WristbandVersion(boolean ecgEnabled) {
        this.ecgEnabled = ecgEnabled;
    }

    public boolean isEcgEnabled() {
        return ecgEnabled;
    }
}
