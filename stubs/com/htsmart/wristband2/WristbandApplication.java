// Stand-in for the HTSmart wristband SDK's entry point (com.htsmart.wristband2.WristbandApplication, DaSheng "ds01" band):
// one WristbandManager, and an RxAndroidBle client whose scan reports the bands WristbandDevice keeps in range.
package com.htsmart.wristband2;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** 大晟手环 SDK 入口（替身） */
public class WristbandApplication {
    private static volatile WristbandManager manager = new WristbandManager();
    private static final RxBleClient CLIENT = new ScanClient();

    public static WristbandManager getWristbandManager() {
        return manager;
    }

    public static RxBleClient getRxBleClient() {
        return CLIENT;
    }

    /** 换一个新的 manager，旧订阅不再收到任何东西 */
    static void reset() {
        manager = new WristbandManager();
    }

    /** 扫描时每秒在主线程报一次范围内各手环的广播；其余成员 app 不用 */
    private static class ScanClient extends RxBleClient {
        @Override
        public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
            // Settings and filters are ignored, unlike RxAndroidBle, which applies them; every
            // band in range is reported again each second, starting at once.
            return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .flatMapIterable(t -> WristbandDevice.inRange())
                    .map(WristbandDevice::advertise);
        }

        @Override
        public RxBleDevice getBleDevice(String macAddress) {
            // Every other client call throws here, where RxAndroidBle's client performs it.
            throw new UnsupportedOperationException();
        }

        @Override
        public Set<RxBleDevice> getBondedDevices() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Set<RxBleDevice> getConnectedPeripherals() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BackgroundScanner getBackgroundScanner() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<State> observeStateChanges() {
            throw new UnsupportedOperationException();
        }

        @Override
        public State getState() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isScanRuntimePermissionGranted() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isConnectRuntimePermissionGranted() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String[] getRecommendedScanRuntimePermissions() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String[] getRecommendedConnectRuntimePermissions() {
            throw new UnsupportedOperationException();
        }
    }
}
