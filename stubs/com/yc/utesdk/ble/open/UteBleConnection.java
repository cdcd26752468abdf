// Stand-in for the UTE watch SDK's UteBleConnection (com.yc.utesdk): keeps the app's listeners and the commands sent; the
// connected SimulatedWatch answers them through those listeners on the main thread.
package com.yc.utesdk.ble.open;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yc.utesdk.bean.ElbpBlePpgInfo;
import com.yc.utesdk.bean.HeartRateInfo;
import com.yc.utesdk.listener.BleConnectStateListener;
import com.yc.utesdk.listener.BloodPressureChangeListener;
import com.yc.utesdk.listener.BreathingRateChangeListener;
import com.yc.utesdk.listener.CommonInterfaceListener;
import com.yc.utesdk.listener.DeviceBatteryListener;
import com.yc.utesdk.listener.EcgChangeListener;
import com.yc.utesdk.listener.ElbpListener;
import com.yc.utesdk.listener.HeartRateChangeListener;
import com.yc.utesdk.listener.OxygenChangeListener;
import com.yc.utesdk.listener.SimpleCallbackListener;
import com.yc.utesdk.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * No command goes over Bluetooth here, unlike the SDK, whose answers come from the watch itself.
 * Each command is only logged in commands, and when a SimulatedWatch is connected it is answered
 * from that watch's fields through the app's listeners on the main looper.
 */
public class UteBleConnection {
    private final Map<Class<?>, Object> listeners = new ConcurrentHashMap<>();
    final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    /** A state reported before the app set its state listener. */
    private Integer pendingState;

    UteBleConnection() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Calls the listener of that type registered when the main thread runs it. */
    <L> void deliver(Class<L> type, Consumer<L> call) {
        post(() -> {
            Object listener = listeners.get(type);
            if (listener != null) {
                call.accept(type.cast(listener));
            }
        });
    }

    void state(int state) {
        post(() -> {
            BleConnectStateListener listener;
            synchronized (this) {
                listener = (BleConnectStateListener) listeners.get(BleConnectStateListener.class);
                if (listener == null) {
                    pendingState = state;
                    return;
                }
            }
            listener.onConnecteStateChange(state);
        });
    }

    synchronized void reset() {
        listeners.clear();
        commands.clear();
        pendingState = null;
    }

    /** Keeps the command as "name(arg,…)", byte arrays as 0x-hex, and returns the connected watch (null: no answer). */
    SimulatedWatch record(String name, Object... args) {
        StringJoiner text = new StringJoiner(",", name + "(", ")");
        for (Object arg : args) {
            text.add(arg instanceof byte[] ? "0x" + hex((byte[]) arg) : String.valueOf(arg));
        }
        commands.add(text.toString());
        if (LogUtils.isPrinting()) {
            Log.i("UteBleConnection", text.toString());
        }
        return UteBleClient.getUteBleClient().connected;
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    public synchronized void setConnectStateListener(BleConnectStateListener listener) {
        listeners.put(BleConnectStateListener.class, listener);
        if (pendingState != null) {
            state(pendingState);
            pendingState = null;
        }
    }

    public void setSimpleCallbackListener(SimpleCallbackListener listener) {
        listeners.put(SimpleCallbackListener.class, listener);
    }

    public void setHeartRateChangeListener(HeartRateChangeListener listener) {
        listeners.put(HeartRateChangeListener.class, listener);
    }

    public void setElbpListener(ElbpListener listener) {
        listeners.put(ElbpListener.class, listener);
    }

    public void setBloodPressureChangeListener(BloodPressureChangeListener listener) {
        listeners.put(BloodPressureChangeListener.class, listener);
    }

    public void setOxygenChangeListener(OxygenChangeListener listener) {
        listeners.put(OxygenChangeListener.class, listener);
    }

    public void setBreathingRateChangeListener(BreathingRateChangeListener listener) {
        listeners.put(BreathingRateChangeListener.class, listener);
    }

    public void setCommonInterfaceListener(CommonInterfaceListener listener) {
        listeners.put(CommonInterfaceListener.class, listener);
    }

    public void setEcgChangeListener(EcgChangeListener listener) {
        listeners.put(EcgChangeListener.class, listener);
    }

    private void simple(int status) {
        deliver(SimpleCallbackListener.class, l -> l.onSimpleCallback(true, status));
    }

    private void elbp(int status) {
        deliver(ElbpListener.class, l -> l.onElbpStatus(true, status));
    }

    private void oxygen(int status) {
        deliver(OxygenChangeListener.class, l -> l.onOxygenStatus(true, status));
    }

    private void breathing(int status) {
        deliver(BreathingRateChangeListener.class, l -> l.onBreathingRateStatus(true, status));
    }

    /** Hands the watch's stored PPG records to the app and clears them. */
    private void syncPpg(SimulatedWatch watch) {
        List<ElbpBlePpgInfo> records = new ArrayList<>(watch.ppgRecords);
        watch.ppgRecords.removeAll(records);
        deliver(ElbpListener.class, l -> {
            l.onElbpPpgDataSyncing();
            l.onElbpPpgDataSyncSuccess(records);
        });
    }

    public void syncDeviceTime() {
        if (record("syncDeviceTime") != null) {
            simple(12);
        }
    }

    public void queryEcgSamplingFrequency() {
        SimulatedWatch watch = record("queryEcgSamplingFrequency");
        if (watch != null) {
            deliver(EcgChangeListener.class, l -> l.onEcgSamplingFrequency(watch.ecgFrequency, 1));
        }
    }

    public void autoTestHeartRate(boolean on) {
        if (record("autoTestHeartRate", on) != null) {
            deliver(HeartRateChangeListener.class, l -> l.onHeartRateStatus(true, on ? 1 : 2));
        }
    }

    public void queryDeviceBattery(DeviceBatteryListener listener) {
        listeners.put(DeviceBatteryListener.class, listener);
        SimulatedWatch watch = record("queryDeviceBattery");
        post(() -> {
            if (watch == null) {
                listener.queryDeviceBatteryFail();
            } else {
                listener.queryDeviceBatterySuccess(watch.battery);
            }
        });
    }

    /** Samples PPG: off the wrist 10; else a record of the watch's waveform, 6, then 7 (a reading is ready). */
    public void startElbpPpgSampling() {
        SimulatedWatch watch = record("startElbpPpgSampling");
        if (watch == null) {
            return;
        }
        elbp(4);
        if (!watch.worn) {
            elbp(10);
            return;
        }
        watch.recordPpg(watch.ppg.stream().mapToInt(Integer::intValue).toArray());
        elbp(6);
        elbp(7);
    }

    /** Raw PPG mode: 11 then the watch's waveform as a realtime batch; off: 12. */
    public void openDebugElbpPpgMiddleData(boolean on) {
        SimulatedWatch watch = record("openDebugElbpPpgMiddleData", on);
        if (watch == null) {
            return;
        }
        elbp(on ? 11 : 12);
        if (on && watch.worn && !watch.ppg.isEmpty()) {
            watch.sendPpg(watch.ppg.stream().mapToInt(Integer::intValue).toArray());
        }
    }

    public void syncHeartRateData() {
        SimulatedWatch watch = record("syncHeartRateData");
        if (watch != null) {
            List<HeartRateInfo> list = new ArrayList<>();
            if (watch.heartRate > 0) {
                list.add(new HeartRateInfo(watch.heartRate, SimulatedWatch.minute()));
            }
            deliver(HeartRateChangeListener.class, l -> {
                l.onHeartRateSyncing();
                l.onHeartRateSyncSuccess(list);
            });
        }
    }

    public void sendElbsCalibrationModel(byte[] model) {
        SimulatedWatch watch = record("sendElbsCalibrationModel", model);
        if (watch != null) {
            watch.model = model.clone();
            elbp(19);
        }
    }

    public void deviceFactoryDataReset() {
        SimulatedWatch watch = record("deviceFactoryDataReset");
        if (watch != null) {
            watch.model = null;
            watch.elbsActive = false;
            watch.ppgRecords.clear();
        }
    }

    /** Raw frames: A402 restarts the watch (simple callback 29), A4FA01 asks for the stored PPG records. */
    public void commonInterfaceSdkToBle(byte[] frame) {
        SimulatedWatch watch = record("commonInterfaceSdkToBle", frame);
        if (watch == null) {
            return;
        }
        // Only these two frames get an answer here; any other frame is just logged and left
        // unanswered, whereas the SDK passes each frame on to the watch.
        switch (hex(frame)) {
            case "A402" -> simple(29);
            case "A4FA01" -> syncPpg(watch);
            default -> {
            }
        }
    }

    public void startTestHeartRate(boolean on) {
        SimulatedWatch watch = record("startTestHeartRate", on);
        if (watch != null && on && watch.heartRate > 0) {
            watch.sendHeartRate(watch.heartRate);
        }
    }

    /** Start: 1; stop: the watch's SpO2 and 4, or 3 without one. */
    public void startTestOxygen(boolean on) {
        SimulatedWatch watch = record("startTestOxygen", on);
        if (watch == null) {
            return;
        }
        if (!on && watch.oxygen > 0) {
            watch.sendOxygen(watch.oxygen);
        }
        oxygen(on ? 1 : watch.oxygen > 0 ? 4 : 3);
    }

    public void startTestBloodPressure(boolean on) {
        if (record("startTestBloodPressure", on) != null) {
            deliver(BloodPressureChangeListener.class, l -> l.onBloodPressureStatus(true, on ? 1 : 2));
        }
    }

    /** Start: 1; stop: the watch's breathing rate, then 2. */
    public void startTestBreathingRate(boolean on) {
        SimulatedWatch watch = record("startTestBreathingRate", on);
        if (watch == null) {
            return;
        }
        if (!on && watch.breathing > 0) {
            watch.sendBreathing(watch.breathing);
        }
        breathing(on ? 1 : 2);
    }

    /** 1, then the watch's ECG samples as one packet. */
    public void startTestEcg() {
        SimulatedWatch watch = record("startTestEcg");
        if (watch == null) {
            return;
        }
        deliver(EcgChangeListener.class, l -> l.onEcgStatus(true, 1));
        if (!watch.ecg.isEmpty()) {
            watch.sendEcg(watch.ecg.stream().mapToDouble(Double::doubleValue).toArray());
        }
    }

    /** 1 while the watch samples, else the stored PPG records are synced. */
    public void queryElbpSamplingStatus() {
        SimulatedWatch watch = record("queryElbpSamplingStatus");
        if (watch != null && watch.sampling) {
            elbp(1);
        } else if (watch != null) {
            syncPpg(watch);
        }
    }

    public void heartRateStorageInterval(int minutes) {
        record("heartRateStorageInterval", minutes);
    }

    /** 15 when the blood pressure algorithm is active, else 16. */
    public void queryElbsAlgorithmActiveState() {
        SimulatedWatch watch = record("queryElbsAlgorithmActiveState");
        if (watch != null) {
            elbp(watch.elbsActive ? 15 : 16);
        }
    }

    public void activeElbsAlgorithm() {
        SimulatedWatch watch = record("activeElbsAlgorithm");
        if (watch != null) {
            watch.elbsActive = true;
            elbp(17);
        }
    }

    public void setElbpSamplingInterval(int mode, boolean on, int minutes) {
        if (record("setElbpSamplingInterval", mode, on, minutes) != null) {
            elbp(14);
        }
    }

    public void oxygenAutomaticTest(boolean on, int minutes) {
        if (record("oxygenAutomaticTest", on, minutes) != null) {
            oxygen(6);
        }
    }

    public void breathingRateAutomaticTest(boolean on, int minutes) {
        if (record("breathingRateAutomaticTest", on, minutes) != null) {
            breathing(4);
        }
    }

    public void setElbpDataToDevice(boolean valid, String time, int sbp, int dbp) {
        record("setElbpDataToDevice", valid, time, sbp, dbp);
    }
}
