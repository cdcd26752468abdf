// Stand-in for the YCBT SDK's scan result (com.yucheng.ycbtsdk.bean.ScanDeviceBean).
package com.yucheng.ycbtsdk.bean;

public class ScanDeviceBean {
    private final String deviceMac;
    private final String deviceName;

    public ScanDeviceBean(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
