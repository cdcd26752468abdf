// Part of the stand-in for the UTE watch SDK (com.yc.utesdk), no SDK class: a watch "in range" and what it reports. Tests or
// the start put watches in range and make the connected one send; the SDK stand-in answers the app's commands from them.
package com.yc.utesdk.ble.open;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.yc.utesdk.bean.BreatheInfo;
import com.yc.utesdk.bean.EcgInfo;
import com.yc.utesdk.bean.ElbpBlePpgInfo;
import com.yc.utesdk.bean.ElbpPpgDataInfo;
import com.yc.utesdk.bean.HeartRateInfo;
import com.yc.utesdk.bean.OxygenInfo;
import com.yc.utesdk.listener.BreathingRateChangeListener;
import com.yc.utesdk.listener.CommonInterfaceListener;
import com.yc.utesdk.listener.EcgChangeListener;
import com.yc.utesdk.listener.ElbpListener;
import com.yc.utesdk.listener.HeartRateChangeListener;
import com.yc.utesdk.listener.OxygenChangeListener;
import com.yc.utesdk.scan.UteScanDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class SimulatedWatch {
    private static final Map<String, SimulatedWatch> WATCHES = Collections.synchronizedMap(new LinkedHashMap<>());

    public final String mac;
    public volatile String name;
    public volatile int rssi = -60;
    /** Advertisement; by default flags, the 16-bit service UUID 0x5536 (bytes 36 55) and the name. */
    public volatile byte[] scanRecord;
    volatile boolean inRange = true;
    /** Function bits per group; DeviceMode.isHasFunction_n reads functions[n]. All on by default. */
    public final int[] functions = new int[10];
    /** Readings the watch measures (0: none), its battery and ECG sampling rate. */
    public volatile int battery = 100, heartRate, oxygen, breathing, ecgFrequency = 250;
    /** Worn on the wrist; blood pressure algorithm active; busy sampling PPG. */
    public volatile boolean worn = true, elbsActive = true, sampling;
    /** PPG waveform the watch measures, and ECG samples of its ECG test. */
    public final List<Integer> ppg = new CopyOnWriteArrayList<>();
    public final List<Double> ecg = new CopyOnWriteArrayList<>();
    /** PPG records kept on the watch until the app syncs them. */
    public final List<ElbpBlePpgInfo> ppgRecords = new CopyOnWriteArrayList<>();
    /** Calibration model last written by the app. */
    public volatile byte[] model;

    private SimulatedWatch(String mac, String name) {
        this.mac = mac;
        this.name = name;
        Arrays.fill(functions, -1);
        ByteArrayOutputStream advert = new ByteArrayOutputStream();
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        advert.writeBytes(new byte[]{2, 1, 6, 3, 3, 0x36, 0x55, (byte) (text.length + 1), 9});
        advert.writeBytes(text);
        scanRecord = advert.toByteArray();
    }

    /** Puts a watch in range (MAC like "AA:BB:CC:DD:EE:01"), creating it on first use; a waiting connect completes. */
    public static SimulatedWatch add(String mac, String name) {
        SimulatedWatch watch = WATCHES.computeIfAbsent(mac, m -> new SimulatedWatch(m, name));
        watch.name = name;
        watch.setInRange(true);
        return watch;
    }

    public static SimulatedWatch get(String mac) {
        return mac == null ? null : WATCHES.get(mac);
    }

    public static SimulatedWatch connected() {
        return UteBleClient.getUteBleClient().connected;
    }

    /** Commands the app sent, oldest first, as "name(arg,…)" with byte arrays as 0x-hex, e.g. "commonInterfaceSdkToBle(0xA402)". */
    public static List<String> commands() {
        List<String> commands = UteBleClient.getUteBleClient().connection.commands;
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** Forgets all watches, the link, the app's listeners and the commands. */
    public static void reset() {
        WATCHES.clear();
        UteBleClient.getUteBleClient().reset();
    }

    static List<SimulatedWatch> inRange() {
        synchronized (WATCHES) {
            return WATCHES.values().stream().filter(watch -> watch.inRange).collect(Collectors.toList());
        }
    }

    static String minute() {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
    }

    /** Out of range drops the link (state 0); back in range completes a connect that waits for it. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        UteBleClient client = UteBleClient.getUteBleClient();
        if (inRange) {
            UteBleConnection.post(client::completeConnect);
        } else {
            client.lose(this);
        }
    }

    UteScanDevice scanDevice() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        try {
            // Under Robolectric the advertised name is held by the device's shadow.
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not under Robolectric: the name stays the system's
        }
        return new UteScanDevice(device, rssi, scanRecord);
    }

    /** If this watch is connected, calls the app's listener of that type on the main thread (any callback, any status code). */
    public <L> void send(Class<L> listenerType, Consumer<L> call) {
        if (connected() == this) {
            UteBleClient.getUteBleClient().connection.deliver(listenerType, call);
        }
    }

    public void sendHeartRate(int bpm) {
        heartRate = bpm;
        send(HeartRateChangeListener.class, l -> l.onHeartRateRealTime(new HeartRateInfo(bpm, minute())));
    }

    public void sendOxygen(int percent) {
        oxygen = percent;
        send(OxygenChangeListener.class, l -> l.onOxygenRealTime(new OxygenInfo(percent, minute())));
    }

    public void sendBreathing(int perMinute) {
        breathing = perMinute;
        send(BreathingRateChangeListener.class, l -> l.onBreathingRateRealTime(new BreatheInfo(perMinute, minute())));
    }

    /** Wearing frame A10301 (worn) or A10300 (off), reported as a checked frame (type 3). */
    public void sendWearing(boolean worn) {
        this.worn = worn;
        send(CommonInterfaceListener.class, l -> l.onCommonInterfaceBleToSdk(3, new byte[]{(byte) 0xA1, 3, (byte) (worn ? 1 : 0)}));
    }

    /** One realtime ECG packet. */
    public void sendEcg(double... samples) {
        List<Double> list = Arrays.stream(samples).boxed().collect(Collectors.toList());
        send(EcgChangeListener.class, l -> l.onEcgRealTime(new EcgInfo(list, minute())));
    }

    /** One realtime PPG batch. */
    public void sendPpg(int... samples) {
        List<Integer> list = Arrays.stream(samples).boxed().collect(Collectors.toList());
        send(ElbpListener.class, l -> l.onElbpPpgRealTime(new ElbpPpgDataInfo(list)));
    }

    /** Stores a PPG record starting this minute, for the app's next sync. */
    public void recordPpg(int... samples) {
        List<List<Integer>> lists = new ArrayList<>();
        lists.add(Arrays.stream(samples).boxed().collect(Collectors.toList()));
        ppgRecords.add(new ElbpBlePpgInfo(minute(), lists));
    }
}
