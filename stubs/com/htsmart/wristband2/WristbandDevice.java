// Test side of the HTSmart wristband SDK stand-in (not in the SDK): the DaSheng bands in range with their advertised
// manufacturer data, battery and ECG feature, the commands the manager passed them, and what a band sends.
package com.htsmart.wristband2;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.SparseArray;

import com.htsmart.wristband2.bean.HealthyDataResult;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.internal.scan.ScanRecordImplCompat;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** 范围内的大晟手环 */
public class WristbandDevice implements RxBleDevice {
    private static final Map<String, WristbandDevice> IN_RANGE = new LinkedHashMap<>();
    public final String mac;
    public final String name;
    private final int manufacturerId;
    private final byte[] manufacturerData;
    public volatile int battery;
    public volatile boolean ecgEnabled;
    /** 收到的命令，如 "connect 1 true …"、"openHealthyRealTimeData 11 60"、"requestBattery"、"close" */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** 打开着的实时通道 → 是否心电 */
    private final Map<Subject<Object>, Boolean> open = new ConcurrentHashMap<>();

    WristbandDevice(String mac, String name, int manufacturerId, byte[] manufacturerData, int battery, boolean ecgEnabled) {
        this.mac = mac;
        this.name = name;
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        this.battery = battery;
        this.ecgEnabled = ecgEnabled;
    }

    /** 放入范围内（同 MAC 替换旧的）；manufacturerData 为 null 时广播不带厂商数据 */
    public static WristbandDevice put(String mac, String name, int manufacturerId, byte[] manufacturerData, int battery, boolean ecgEnabled) {
        WristbandDevice d = new WristbandDevice(mac, name, manufacturerId, manufacturerData, battery, ecgEnabled);
        synchronized (IN_RANGE) {
            IN_RANGE.put(mac, d);
        }
        return d;
    }

    public static WristbandDevice get(String mac) {
        synchronized (IN_RANGE) {
            return IN_RANGE.get(mac);
        }
    }

    static List<WristbandDevice> inRange() {
        synchronized (IN_RANGE) {
            return new ArrayList<>(IN_RANGE.values());
        }
    }

    /** 清空范围并换新 manager（旧订阅不再收到东西） */
    public static void clear() {
        synchronized (IN_RANGE) {
            IN_RANGE.clear();
        }
        WristbandApplication.reset();
    }

    /** 连接丢失（手环仍在范围内） */
    public void lose() {
        WristbandApplication.getWristbandManager().lost(this);
    }

    /** 离开范围，连着则断开 */
    public void remove() {
        synchronized (IN_RANGE) {
            IN_RANGE.remove(mac, this);
        }
        lose();
    }

    /** 向打开着的健康实时通道送一次数据，0 表示无此项 */
    public void sendHealthy(int heartRate, int oxygen, int respiratoryRate, int systolicPressure, int diastolicPressure) {
        HealthyDataResult result = new HealthyDataResult(heartRate, oxygen, respiratoryRate, systolicPressure, diastolicPressure);
        open.forEach((s, ecg) -> {
            if (!ecg) {
                s.onNext(result);
            }
        });
    }

    /** 向打开着的心电通道送一包数据（单个值为采样率） */
    public void sendEcg(int... values) {
        open.forEach((s, ecg) -> {
            if (ecg) {
                s.onNext(values);
            }
        });
    }

    /** 手环结束当前的实时测量 */
    public void finishRealTime() {
        open.keySet().forEach(Subject::onComplete);
    }

    void breakRealTime() {
        open.keySet().forEach(s -> s.onError(new IOException("band disconnected")));
    }

    Observable<Object> open(boolean ecg) {
        Subject<Object> s = PublishSubject.create().toSerialized();
        open.put(s, ecg);
        return s.doFinally(() -> open.remove(s));
    }

    ScanResult advertise() {
        SparseArray<byte[]> data = new SparseArray<>();
        if (manufacturerData != null) {
            data.put(manufacturerId, manufacturerData);
        }
        return new ScanResult(this, -60, SystemClock.elapsedRealtimeNanos(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                new ScanRecordImplCompat(Collections.emptyList(), Collections.emptyList(), data, Collections.emptyMap(),
                        -1, Integer.MIN_VALUE, name, null), IsConnectable.CONNECTABLE);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMacAddress() {
        return mac;
    }

    /** 链路归 WristbandManager 管，下面这些 app 不用 */
    @Override
    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        // Every method from here down throws UnsupportedOperationException, unlike a device from
        // RxAndroidBle, which reports its connection states and opens a GATT connection through
        // establishConnection.
        throw new UnsupportedOperationException();
    }

    @Override
    public RxBleConnection.RxBleConnectionState getConnectionState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout timeout) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        // RxAndroidBle's devices return the BluetoothDevice they wrap, but this one throws, so no
        // caller can reach the Android device through it.
        throw new UnsupportedOperationException();
    }
}
