// Stand-in for the UTE watch SDK's UteScanDevice (com.yc.utesdk): a device found by a scan, with its signal and advertisement.
package com.yc.utesdk.scan;

import android.bluetooth.BluetoothDevice;

public class UteScanDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public UteScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
