// Stand-in for the HTSmart wristband SDK's band manager (com.htsmart.wristband2.WristbandManager): links one band of
// WristbandDevice, reports the link state on the main thread, and opens the realtime streams the band then feeds.
package com.htsmart.wristband2;

import android.os.Handler;
import android.os.Looper;

import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionError;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.HealthyDataResult;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandVersion;
import com.polidea.rxandroidble2.RxBleDevice;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** 大晟手环连接与命令（替身） */
public class WristbandManager {
    private final Subject<ConnectionState> state = BehaviorSubject.createDefault(ConnectionState.DISCONNECTED).toSerialized();
    private final Subject<ConnectionError> errors = PublishSubject.<ConnectionError>create().toSerialized();
    private volatile ConnectionState current = ConnectionState.DISCONNECTED;
    /** 要连或已连的手环，close 后为 null */
    private volatile WristbandDevice device;
    private volatile boolean bind;

    WristbandManager() {
    }

    public boolean isConnected() {
        return current == ConnectionState.CONNECTED;
    }

    /** 先报连接中，主线程上再按手环是否在范围内报已连接或断开 */
    public void connect(String address, String userId, boolean bind, boolean sex, int age, float height, float weight) {
        WristbandDevice target = WristbandDevice.get(address);
        WristbandDevice d = target != null ? target : new WristbandDevice(address, null, 0, null, 0, false);
        this.bind = bind;
        device = d;
        d.commands.add("connect " + userId + " " + bind + " " + sex + " " + age + " " + height + " " + weight);
        setState(ConnectionState.CONNECTING);
        // Unlike the SDK, which links the band over Bluetooth LE, no radio link is made: the band
        // counts as in range only if WristbandDevice.get(address) still returns the same object
        // when this posted check runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (device != d || current != ConnectionState.CONNECTING) {
                return;
            }
            if (WristbandDevice.get(address) == d) {
                setState(ConnectionState.CONNECTED);
            } else {
                errors.onNext(new ConnectionError(false, new IOException("no band " + address + " in range")));
                setState(ConnectionState.DISCONNECTED);
            }
        });
    }

    public Observable<ConnectionState> observerConnectionState() {
        return state.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ConnectionError> observerConnectionError() {
        return errors.observeOn(AndroidSchedulers.mainThread());
    }

    public RxBleDevice getRxBleDevice() {
        return device;
    }

    public String getConnectedAddress() {
        WristbandDevice d = device;
        return isConnected() && d != null ? d.mac : null;
    }

    public WristbandConfig getWristbandConfig() {
        WristbandDevice d = device;
        return isConnected() && d != null ? new WristbandConfig(new WristbandVersion(d.ecgEnabled)) : null;
    }

    public boolean isBindOrLogin() {
        return bind;
    }

    public Completable setDialComponents(int spaceIndex, byte[] styleIndexes) {
        // Only records the command on the linked band, or errors with IOException when none is
        // connected; no dial data reaches any band.
        return Completable.fromAction(() -> linked("setDialComponents " + spaceIndex + " " + Arrays.toString(styleIndexes)));
    }

    /** app 主动断开：手环对象随之清掉 */
    public void close() {
        WristbandDevice d = device;
        device = null;
        if (d != null) {
            d.commands.add("close");
        }
        disconnected(d);
    }

    /** app 从不让手环同步数据，所以总是 false */
    public boolean isSyncingData() {
        return false;
    }

    /** 手环在 minutes 分钟内（或 WristbandDevice.finishRealTime 前）送出 sendHealthy 的数据 */
    public Observable<HealthyDataResult> openHealthyRealTimeData(int healthyType, int minutes) {
        return Observable.defer(() -> linked("openHealthyRealTimeData " + healthyType + " " + minutes).open(false))
                .cast(HealthyDataResult.class)
                .takeUntil(Observable.timer(minutes, TimeUnit.MINUTES));
    }

    public Single<BatteryStatus> requestBattery() {
        return Single.fromCallable(() -> new BatteryStatus(linked("requestBattery").battery));
    }

    /** 手环在 WristbandDevice.finishRealTime 前送出 sendEcg 的数据 */
    public Observable<int[]> openEcgRealTimeData() {
        return Observable.defer(() -> linked("openEcgRealTimeData").open(true)).cast(int[].class);
    }

    /** 已连上的手环记下命令，否则抛出 */
    private WristbandDevice linked(String command) throws IOException {
        WristbandDevice d = device;
        if (!isConnected() || d == null) {
            throw new IOException("band not connected");
        }
        d.commands.add(command);
        return d;
    }

    /** 手环丢失连接（仍是 getRxBleDevice，app 视为被动断开） */
    void lost(WristbandDevice d) {
        if (d == device) {
            disconnected(d);
        }
    }

    /** 断开后实时通道出错结束 */
    private synchronized void disconnected(WristbandDevice d) {
        setState(ConnectionState.DISCONNECTED);
        if (d != null) {
            d.breakRealTime();
        }
    }

    private synchronized void setState(ConnectionState s) {
        if (current != s) {
            current = s;
            state.onNext(s);
        }
    }
}
