// Stand-in for the UTE watch SDK's DeviceMode (com.yc.utesdk): the connected watch's function bits, per group.
package com.yc.utesdk.ble.open;

public class DeviceMode {
    public static boolean isHasFunction_1(int bit) {
        return has(1, bit);
    }

    public static boolean isHasFunction_3(int bit) {
        return has(3, bit);
    }

    public static boolean isHasFunction_5(int bit) {
        return has(5, bit);
    }

    public static boolean isHasFunction_7(int bit) {
        return has(7, bit);
    }

    public static boolean isHasFunction_9(int bit) {
        return has(9, bit);
    }

    private static boolean has(int group, int bit) {
        SimulatedWatch watch = UteBleClient.getUteBleClient().connected;
        return watch != null && (watch.functions[group] & bit) != 0;
    }
}
