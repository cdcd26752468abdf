// Stand-in for the UTE watch SDK's UteBleClient (com.yc.utesdk): scans and connects the SimulatedWatch devices in range, no radio.
package com.yc.utesdk.ble.open;

import android.os.Handler;
import android.os.Looper;

import com.yc.utesdk.scan.UteScanCallback;
import com.yc.utesdk.scan.UteScanDevice;

import java.util.ArrayList;
import java.util.List;

public class UteBleClient {
    private static final UteBleClient CLIENT = new UteBleClient();
    final UteBleConnection connection = new UteBleConnection();
    volatile SimulatedWatch connected;
    /** MAC of a connect that waits for its device to come in range. */
    private String pendingMac;

    public static UteBleClient getUteBleClient() {
        return CLIENT;
    }

    public UteBleConnection getUteBleConnection() {
        return connection;
    }

    /** Reports each device in range now, and after timeoutMs the list of those in range then. */
    public void scanDevice(UteScanCallback callback, long timeoutMs) {
        connection.record("scanDevice", timeoutMs);
        for (SimulatedWatch watch : SimulatedWatch.inRange()) {
            UteBleConnection.post(() -> callback.onScanning(watch.scanDevice()));
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<UteScanDevice> found = new ArrayList<>();
            SimulatedWatch.inRange().forEach(watch -> found.add(watch.scanDevice()));
            callback.onScanComplete(found);
        }, timeoutMs);
    }

    /** Connects once the device is in range (at once if it is), reporting 2 to the state listener. */
    public synchronized UteBleConnection connect(String mac) {
        connection.record("connect", mac);
        pendingMac = mac;
        UteBleConnection.post(this::completeConnect);
        return connection;
    }

    synchronized void completeConnect() {
        SimulatedWatch watch = SimulatedWatch.get(pendingMac);
        if (watch == null || !watch.inRange) {
            return;
        }
        pendingMac = null;
        if (connected != watch) {
            connected = watch;
            connection.state(2);
        }
    }

    public boolean isConnected() {
        return connected != null;
    }

    public synchronized void disconnect() {
        connection.record("disconnect");
        pendingMac = null;
        lose(connected);
    }

    /** The link to watch is gone: reports 0 if it was the connected one. */
    synchronized void lose(SimulatedWatch watch) {
        if (watch != null && connected == watch) {
            connected = null;
            connection.state(0);
        }
    }

    synchronized void reset() {
        pendingMac = null;
        connected = null;
        connection.reset();
    }

    public String getDeviceAddress() {
        SimulatedWatch watch = connected;
        return watch == null ? null : watch.mac;
    }
}
