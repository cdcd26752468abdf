// Stand-in for the HTSmart wristband SDK's band configuration (com.htsmart.wristband2.bean.WristbandConfig).
package com.htsmart.wristband2.bean;

public class WristbandConfig {
    private final WristbandVersion wristbandVersion;

    public WristbandConfig(WristbandVersion wristbandVersion) {
        this.wristbandVersion = wristbandVersion;
    }

    public WristbandVersion getWristbandVersion() {
        return wristbandVersion;
    }
}
