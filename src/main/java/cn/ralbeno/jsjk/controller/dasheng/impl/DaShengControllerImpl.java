/*
 * Drives one wristband over Bluetooth. It scans for nearby bands, connects to one, and streams its
 * health readings to a WebSocket. A scan collects devices into a set, and stopSearch broadcasts
 * that set as JSON. connect subscribes to connection state; on CONNECTED it stores the address,
 * starts a battery task, loads the band config and starts a measurement loop. In that loop the end
 * of the health stream starts blood pressure, whose end starts ECG, whose end starts the health
 * stream again, as long as each method's guards pass. Disposing a stream stops the loop, because
 * doOnTerminate does not fire on dispose.
 */
package cn.ralbeno.jsjk.controller.dasheng.impl;

import android.util.SparseArray;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.dasheng.DaShengController;
import cn.ralbeno.jsjk.enums.BluetoothStatusEnum;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.dto.BloodOxygenDTO;
import cn.ralbeno.jsjk.model.dto.BloodPressureDTO;
import cn.ralbeno.jsjk.model.dto.BluetoothDTO;
import cn.ralbeno.jsjk.model.dto.HeartRateDTO;
import cn.ralbeno.jsjk.model.dto.RespiratoryRateDTO;
import cn.ralbeno.jsjk.task.DeviceReconnectTask;
import cn.ralbeno.jsjk.utils.ListUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.SendBroadcastUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.google.gson.Gson;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionError;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.HealthyDataResult;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.data.EcgData;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Implements the DaShengController operations against the band manager. Each instance keeps its
 * own subscriptions, scan results and config, while the two connection observers are static and
 * shared.
 */
public class DaShengControllerImpl implements DaShengController {
    /**
     * Obtained once when the controller is built; every connection check, request and stream in
     * this class goes through it.
     */
    private WristbandManager mWristbandManager = WristbandApplication.getWristbandManager();
    /**
     * Assigned only by searchBluetoothList, so stopSearch must follow a search or this field is
     * still null when it is disposed.
     */
    private Disposable searchDisposable;
    /**
     * The state and error observers of the last connect, shared by every controller, so a new
     * connect replaces them instead of adding more.
     */
    private static Disposable mStateDisposable;
    private static Disposable mErrorDisposable;
    /**
     * Non-null and not disposed means a health stream is live, so the next toggleHealthy call
     * stops it instead of starting one.
     */
    private Disposable healthyDisposable;
    private Disposable ecgDisposable;
    /**
     * Loaded on each CONNECTED event. All three stream methods return early while it is null, so
     * no measurement can start before the first successful connect.
     */
    private WristbandConfig mWristbandConfig;
    /**
     * Collects the ECG samples of one ECG stream across emissions; null means the next emission is
     * the first of a recording.
     */
    private EcgData mEcgData;
    private Disposable bloodPressureDisposable;
    /**
     * The previous connection state, written at the end of each state callback so a DISCONNECTED
     * event can tell a drop after CONNECTED from a failed attempt.
     */
    private ConnectionState mState = ConnectionState.DISCONNECTED;
    /**
     * Millisecond timestamp checked on CONNECTED; the dial components are re-applied only when it
     * lies within 60 seconds of that event.
     */
    private long dialComponentTime = 0;//表盘组件的时间
    private int dialComponentSpaceIndex = 0;//表盘组件的空间
    private int dialComponentStyleIndex = 0;//表盘组件的样式
    /**
     * Devices found since the last stopSearch, kept to one entry per MAC address by the scan
     * consumer.
     */
    private HashSet<BluetoothDTO> bluetoothDTOSet = new HashSet<>();

    @Override
    public void searchBluetoothList() {
        // Balanced scan mode with all matches reports every advertisement, so the same band
        // arrives many times and is filtered and deduplicated in the consumer.
        searchDisposable = WristbandApplication.getRxBleClient()
                .scanBleDevices(new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build())
                .subscribe(new Consumer<ScanResult>() {
                    @Override
                    public void accept(ScanResult scanResult) throws Exception {
                        SparseArray<byte[]> specificData = scanResult.getScanRecord().getManufacturerSpecificData();
                        // Stays 0 when the advertisement carries no manufacturer data; 0 matches
                        // no case below, so such devices are skipped.
                        int manufactureId = 0;
                        if (specificData.size() > 0) {
                            // Only the first manufacturer ID in the record decides whether the
                            // device is kept.
                            manufactureId = specificData.keyAt(0);
                        }
                        switch (manufactureId) {
                            // Only advertisements with one of these three IDs are collected; all
                            // others fall through the switch and are ignored.
                            case 0x5448:
                            case 0x4254:
                            case 0x5A54:
                                final RxBleDevice bleDevice = scanResult.getBleDevice();
                                if (ObjectUtil.isNotEmpty(bluetoothDTOSet)) {
                                    // The set's own equality is not relied on. A device is added
                                    // only when no stored entry has its MAC address, so repeated
                                    // advertisements from one band leave a single entry.
                                    List<BluetoothDTO> bluetoothDTOList = bluetoothDTOSet.stream().filter(o -> o.getMacAddress().equals(bleDevice.getMacAddress())).collect(Collectors.toList());
                                    if (ObjectUtil.isEmpty(bluetoothDTOList)) {
                                        BluetoothDTO bluetoothDTO = new BluetoothDTO();
                                        bluetoothDTO.setName(bleDevice.getName());
                                        bluetoothDTO.setMacAddress(bleDevice.getMacAddress());
                                        bluetoothDTOSet.add(bluetoothDTO);
                                    }
                                } else {
                                    // With the set empty there is nothing to compare against, so
                                    // the first matching device is added directly.
                                    BluetoothDTO bluetoothDTO = new BluetoothDTO();
                                    bluetoothDTO.setName(bleDevice.getName());
                                    bluetoothDTO.setMacAddress(bleDevice.getMacAddress());
                                    bluetoothDTOSet.add(bluetoothDTO);
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Scan errors are only logged. The subscription ends, and devices found so
                        // far stay in the set until stopSearch.
                        LogUtil.e(e + "异常", true);
                    }
                });
    }

    @Override
    public void stopSearch() {
        searchDisposable.dispose();
        LogUtil.i("停止。。。。。", true);
        // Sends the collected devices to listeners as JSON, then starts a fresh set so the next
        // search begins empty.
        new SendBroadcastManagerImpl().searchBluetoothList(new Gson().toJson(bluetoothDTOSet));
        bluetoothDTOSet = new HashSet<>();
    }

    @Override
    public void connect(String macAddress) {
        // A connect while already connected is refused with a toast, and the existing observers
        // stay in place.
        if (mWristbandManager.isConnected()) {
            LogUtil.i("===============设备已连接=============");
            ToastUtil.showToast(MyApplication.context, "设备已连接");
            return;
        }
        // 停止上一次连接的状态与错误监听
        if (ObjectUtil.isNotNull(mStateDisposable)) {
            mStateDisposable.dispose();
        }
        if (ObjectUtil.isNotNull(mErrorDisposable)) {
            mErrorDisposable.dispose();
        }
        mWristbandManager.connect(macAddress, "1", true, true, 11, 12,12);
        mStateDisposable = mWristbandManager.observerConnectionState()
                .subscribe(new Consumer<ConnectionState>() {
                    @Override
                    public void accept(ConnectionState connectionState) throws Exception {
                        if (connectionState == ConnectionState.DISCONNECTED) {
                            // With no RxBleDevice left in the manager, the disconnect is treated
                            // as started by the app rather than by the band.
                            boolean isActiveDisconnected = mWristbandManager.getRxBleDevice() == null;
                            if (isActiveDisconnected) {
                                LogUtil.i("主动断开连接");
                                ToastUtil.showToast(MyApplication.context, "设备主动断开连接");
                            } else if (mState == ConnectionState.CONNECTED) {
                                LogUtil.i("被动断开连接");
                                ToastUtil.showToast(MyApplication.context, "设备被动断开连接");
                            } else {
                                LogUtil.i("连接失败");
                                ToastUtil.showToast(MyApplication.context, "连接失败");
                            }
                            // Every kind of disconnect broadcasts OFFLINE for the MAC stored by
                            // the last successful connect, not for the address passed to this
                            // call.
                            SendBroadcastUtil.updateBluetoothStatus(SPUtil.getInstance(MyApplication.context).getDaShengBluetoothMac(), BluetoothStatusEnum.OFFLINE.getValue());
                        } else if (connectionState == ConnectionState.CONNECTED) {
                            LogUtil.i("连接成功");
                            ToastUtil.showToast(MyApplication.context, "连接成功");
                            // Stores the connected address so later status broadcasts, including
                            // the offline one above, refer to this device.
                            SPUtil.getInstance(MyApplication.context).setDaShengBluetoothMac(mWristbandManager.getConnectedAddress());
                            SendBroadcastUtil.updateBluetoothStatus(SPUtil.getInstance(MyApplication.context).getDaShengBluetoothMac(), BluetoothStatusEnum.ON_LINE.getValue());
                            // The battery level is reset to 0 until the battery task refreshes it,
                            // so readings sent in the meantime carry 0.
                            SPUtil.getInstance(MyApplication.context).setDaShengBattery(0);
                            new DeviceReconnectTask().getDaShengBatteryTask();
                            // Must run before toggleHealthy, because all three stream methods
                            // return early while the config is null.
                            mWristbandConfig = mWristbandManager.getWristbandConfig();
                            boolean isBind = mWristbandManager.isBindOrLogin();
                            if (isBind) {
                                LogUtil.i("使用Bind模式连接，APP清除当天的步数数据");
                            } else {
                                LogUtil.i("使用Login模式连接");
                            }
                            // Starts the measurement loop. Since the method toggles, a health
                            // stream still open at this point is stopped rather than restarted.
                            toggleHealthy();
                            //最近60秒内设置过表盘组件时，连接后重新设置
                            if (System.currentTimeMillis() - dialComponentTime < 60 * 1000) {
                                dialComponentTime = 0;
                                // The style index is narrowed to a single byte, and a failed write
                                // is swallowed by onErrorComplete.
                                mWristbandManager.setDialComponents(dialComponentSpaceIndex, new byte[]{
                                        (byte) dialComponentStyleIndex}).onErrorComplete().subscribe();
                            }
                        } else {
                            LogUtil.i("连接中");
                            ToastUtil.showToast(MyApplication.context, "连接中");
                        }
                        // Recorded after handling, so the next event compares against this one.
                        mState = connectionState;
                    }
                });
        mErrorDisposable = mWristbandManager.observerConnectionError()
                .subscribe(new Consumer<ConnectionError>() {
                    @Override
                    public void accept(ConnectionError e) throws Exception {
                        // Connection errors are only logged; state changes reach the app through
                        // the state observer above.
                        LogUtil.e("" + e.isRetry() + e.getThrowable());
                    }
                });
    }

    @Override
    public void disConnect() {
        // The device is closed only when connected, but all three streams are disposed either way.
        // Disposal does not fire doOnTerminate, so the measurement loop stops here.
        if (mWristbandManager.isConnected()) {
            mWristbandManager.close();
        }
        if (ObjectUtil.isNotNull(healthyDisposable)) {
            healthyDisposable.dispose();
        }
        if (ObjectUtil.isNotNull(bloodPressureDisposable)) {
            bloodPressureDisposable.dispose();
        }
        if (ObjectUtil.isNotNull(ecgDisposable)) {
            ecgDisposable.dispose();
        }
    }

    @Override
    public void toggleHealthy() {
        // Acts as a toggle: a live health stream is stopped and nothing new starts. Because the
        // stream is disposed, no blood pressure step follows.
        if (healthyDisposable != null && !healthyDisposable.isDisposed()) {
            healthyDisposable.dispose();
            return;
        }
        // Each guard below returns without subscribing, which also ends the measurement loop when
        // this call came from the ECG step.
        if (!mWristbandManager.isConnected()) {
            LogUtil.i("设备断开连接");
            ToastUtil.showToast(MyApplication.context, "设备断开连接");
            return;
        }
        if (mWristbandManager.isSyncingData()) {
            LogUtil.i("正在同步数据，不能进行该操作");
            return;
        }
        if (mWristbandConfig == null) {
            LogUtil.i("mWristbandConfig=null");
            return;
        }
        // observeOn puts every callback below on the main thread, including doOnTerminate and the
        // result consumer.
        healthyDisposable = mWristbandManager.openHealthyRealTimeData(11, 60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtil.i("开始");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i("结束");
                        // When the health stream completes or fails, the loop moves on to blood
                        // pressure.
                        getBloodPressure();
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i("处置中");
                    }
                })
                .subscribe(new Consumer<HealthyDataResult>() {
                    @Override
                    public void accept(HealthyDataResult result) {
                        LogUtil.e("心率：" + result.getHeartRate() + "===血氧：" + result.getOxygen() + "===呼吸频率:" + result.getRespiratoryRate());
                        // Each result gets its own pool running one task. shutdown lets that task
                        // finish and then ends the pool's threads, so the consumer returns without
                        // waiting for the sends.
                        ExecutorService executorService = Executors.newFixedThreadPool(10);
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                // One timestamp is shared by every DTO built from this result.
                                LocalDateTime localDateTime = LocalDateTime.now();
                                // A zero value means the result holds no reading of that kind and
                                // nothing is sent. Example: heart rate 72, oxygen 0 and
                                // respiration 16 send two messages with the same time.
                                if (result.getHeartRate() != 0) {
                                    HeartRateDTO heartRateDTO = new HeartRateDTO();
                                    heartRateDTO.setIdentity(mWristbandManager.getConnectedAddress());
                                    heartRateDTO.setMonitorTime(DateUtil.formatLocalDateTime(localDateTime));
                                    heartRateDTO.setHeartRate(result.getHeartRate());
                                    // Battery comes from preferences, as last stored by getBattery
                                    // or reset on connect.
                                    heartRateDTO.setBattery(SPUtil.getInstance(MyApplication.context).getDaShengBattery());
                                    WebSocketUtil.sendData(heartRateDTO);
                                }
                                if (result.getOxygen() != 0) {
                                    BloodOxygenDTO bloodOxygenDTO = new BloodOxygenDTO();
                                    bloodOxygenDTO.setIdentity(mWristbandManager.getConnectedAddress());
                                    bloodOxygenDTO.setMonitorTime(DateUtil.formatLocalDateTime(localDateTime));
                                    bloodOxygenDTO.setBloodOxygen(result.getOxygen());
                                    bloodOxygenDTO.setBattery(SPUtil.getInstance(MyApplication.context).getDaShengBattery());
                                    WebSocketUtil.sendData(bloodOxygenDTO);
                                }
                                if (result.getRespiratoryRate() != 0) {
                                    RespiratoryRateDTO respiratoryRateDTO = new RespiratoryRateDTO();
                                    respiratoryRateDTO.setIdentity(mWristbandManager.getConnectedAddress());
                                    respiratoryRateDTO.setMonitorTime(DateUtil.formatLocalDateTime(localDateTime));
                                    respiratoryRateDTO.setRespiratoryRate(result.getRespiratoryRate());
                                    respiratoryRateDTO.setBattery(SPUtil.getInstance(MyApplication.context).getDaShengBattery());
                                    WebSocketUtil.sendData(respiratoryRateDTO);
                                }
                            }
                        });
                        executorService.shutdown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the stream, but doOnTerminate still runs, so the loop
                        // continues to blood pressure.
                        LogUtil.i("健康数据异常" + throwable.getMessage());
                    }
                });
    }

    /**
     * Uses the same toggle and guards as toggleHealthy and is the second step of the loop, started
     * from the health stream's doOnTerminate.
     */
    public void getBloodPressure() {
        if (bloodPressureDisposable != null && !bloodPressureDisposable.isDisposed()) {
            bloodPressureDisposable.dispose();
            return;
        }
        if (!mWristbandManager.isConnected()) {
            LogUtil.i("设备断开连接");
            ToastUtil.showToast(MyApplication.context, "设备断开连接");
            return;
        }
        if (mWristbandManager.isSyncingData()) {
            LogUtil.i("正在同步数据，不能进行该操作");
            return;
        }
        if (mWristbandConfig == null) {
            LogUtil.i("mWristbandConfig=null");
            return;
        }
        bloodPressureDisposable = mWristbandManager.openHealthyRealTimeData(4, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtil.i("开始");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i("结束");
                        // The end of the blood pressure stream, by completion or error, starts the
                        // ECG step.
                        toggleEcg();
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i("处置中");
                    }
                })
                .subscribe(new Consumer<HealthyDataResult>() {
                               @Override
                               public void accept(HealthyDataResult result) throws Exception {
                                   LogUtil.e("===血压：" + result.getDiastolicPressure() + "," + result.getSystolicPressure());
                                   ExecutorService executorService = Executors.newFixedThreadPool(10);
                                   executorService.execute(new Runnable() {
                                       @Override
                                       public void run() {
                                           LocalDateTime localDateTime = LocalDateTime.now();
                                           // A reading is sent only when both values are nonzero.
                                           // Example: systolic 120 with diastolic 0 sends nothing.
                                           if (result.getSystolicPressure() != 0 && result.getDiastolicPressure() != 0) {
                                               BloodPressureDTO bloodPressureDTO = new BloodPressureDTO();
                                               bloodPressureDTO.setIdentity(mWristbandManager.getConnectedAddress());
                                               bloodPressureDTO.setMonitorTime(DateUtil.formatLocalDateTime(localDateTime));
                                               bloodPressureDTO.setSbp(result.getSystolicPressure());
                                               bloodPressureDTO.setDbp(result.getDiastolicPressure());
                                               bloodPressureDTO.setBattery(SPUtil.getInstance(MyApplication.context).getDaShengBattery());
                                               WebSocketUtil.sendData(bloodPressureDTO);
                                           }
                                       }
                                   });
                                   executorService.shutdown();
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error still fires doOnTerminate, so the loop carries on to
                                // ECG.
                                LogUtil.i("健康数据异常" + throwable.getMessage());
                            }
                        });
    }

    @Override
    public void getBattery() {
        if (mWristbandManager.isConnected()) {
            // blockingGet blocks the calling thread until the band answers, and rethrows a failed
            // request to the caller.
            BatteryStatus batteryStatus = mWristbandManager.requestBattery().blockingGet();
            int percentage = batteryStatus.getPercentage();
            // This stored percentage is what the battery field of every outgoing DTO reads.
            SPUtil.getInstance(MyApplication.context).setDaShengBattery(percentage);
        }
    }

    /**
     * Third step of the loop, started only from the blood pressure stream's doOnTerminate. It
     * collects ECG samples into mEcgData and hands control back to the health step.
     */
    private void toggleEcg() {
        if (ecgDisposable != null && !ecgDisposable.isDisposed()) {
            ecgDisposable.dispose();
            return;
        }
        if (!mWristbandManager.isConnected()) {
            LogUtil.i("设备断开连接");
            ToastUtil.showToast(MyApplication.context, "设备断开连接");
            return;
        }
        if (mWristbandManager.isSyncingData()) {
            LogUtil.i("正在同步数据，不能进行该操作");
            return;
        }
        if (mWristbandConfig == null) {
            LogUtil.i("mWristbandConfig=null");
            return;
        }
        // Bands without ECG stop here without calling toggleHealthy, so for them the loop ends
        // after blood pressure.
        if (!mWristbandConfig.getWristbandVersion().isEcgEnabled()) {
            LogUtil.i("isEcgEnabled=false");
            return;
        }
        // Cleared before subscribing so the first emission of this recording is treated as the
        // header case below.
        mEcgData = null;
        ecgDisposable = mWristbandManager.openEcgRealTimeData()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtil.i("开始");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i("结束");
                        // Logs the samples gathered during this stream, then replaces the object;
                        // the next toggleEcg clears it again before recording.
                        LogUtil.e(mEcgData + "============================");
                        mEcgData = new EcgData();
                        // Returns to the health step, closing the loop.
                        toggleHealthy();
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i("处置中");
                    }
                })
                .subscribe(new Consumer<int[]>() {
                    @Override
                    public void accept(int[] ints) throws Exception {
                        // The first emission decides the sample rate. Example: a first array [250]
                        // sets the rate to 250 and adds no items, while [12, 15, 18] sets 100 and
                        // stores three items; later arrays are appended.
                        if (mEcgData == null) {
                            mEcgData = new EcgData();
                            // 1000 is only the starting capacity; the list grows as samples
                            // arrive.
                            mEcgData.setItems(new ArrayList<>(1000));
                            if (ints.length == 1) {
                                mEcgData.setSample(ints[0]);
                                LogUtil.e("心电采样率：" + mEcgData.getSample());
                            } else {
                                mEcgData.setSample(100);
                                mEcgData.getItems().addAll(ListUtil.intsAsList(ints));
                                LogUtil.e("全都有心电采样率：" + mEcgData.getSample() + "心电值：" + Arrays.toString(ints));
                            }
                        } else {
                            mEcgData.getItems().addAll(ListUtil.intsAsList(ints));
                            LogUtil.e("心电值：" + Arrays.toString(ints));
                        }
                    }
                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error ends the ECG stream, but doOnTerminate still runs, so
                                // the loop returns to the health step.
                                LogUtil.e("心电获取异常" + throwable);
                            }
                        });
    }

}
