// Stand-in for the UTE watch SDK's battery query listener (com.yc.utesdk).
package com.yc.utesdk.listener;

public interface DeviceBatteryListener {
    void queryDeviceBatterySuccess(int battery);

    void queryDeviceBatteryFail();
}
