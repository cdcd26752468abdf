/*
 * Drives the BLE device SDK through its client singleton: it scans and filters nearby devices,
 * connects, registers data listeners according to device capability checks, and starts
 * measurements or sends raw commands. The constructor takes the SDK client and its connection
 * object. connect replaces that connection, so setListener and every later command act on
 * whichever connection connect last returned. Scan results leave as a JSON broadcast instead of a
 * return value, and readings arrive through the listener classes registered on the connection.
 */
package cn.ralbeno.jsjk.controller.youchuang.impl;

import android.bluetooth.BluetoothDevice;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.enums.DataTypeEnum;
import cn.ralbeno.jsjk.listener.youchuang.BleConnectStateListener;
import cn.ralbeno.jsjk.listener.youchuang.BloodPressureChangeListener;
import cn.ralbeno.jsjk.listener.youchuang.BreathingRateChangeListener;
import cn.ralbeno.jsjk.listener.youchuang.CommonInterfaceListener;
import cn.ralbeno.jsjk.listener.youchuang.DeviceBatteryListener;
import cn.ralbeno.jsjk.listener.youchuang.EcgChangeListener;
import cn.ralbeno.jsjk.listener.youchuang.ElbpListener;
import cn.ralbeno.jsjk.listener.youchuang.HeartRateChangeListener;
import cn.ralbeno.jsjk.listener.youchuang.OxygenChangeListener;
import cn.ralbeno.jsjk.listener.youchuang.SimpleCallbackListener;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.dto.BluetoothDTO;
import cn.ralbeno.jsjk.utils.LogUtil;

import com.google.gson.Gson;
import com.yc.utesdk.ble.open.DeviceMode;
import com.yc.utesdk.ble.open.UteBleClient;
import com.yc.utesdk.ble.open.UteBleConnection;
import com.yc.utesdk.scan.UteScanCallback;
import com.yc.utesdk.scan.UteScanDevice;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YouChuangControllerImpl implements YouChuangController {

    /**
     * SDK client taken once in the constructor; all connection-state checks in this class ask this
     * object.
     */
    private UteBleClient mUteBleClient;
    /**
     * Connection used for every command and listener registration; it starts as the client's
     * default connection and is replaced on each connect.
     */
    private UteBleConnection mUteBleConnection;

    /**
     * H5设备是否连接
     */
    public static Boolean isH5Connection;


    public YouChuangControllerImpl() {
        this.mUteBleClient = UteBleClient.getUteBleClient();
        this.mUteBleConnection = mUteBleClient.getUteBleConnection();
    }


    /**
     * 搜索蓝牙列表
     */
    @Override
    public void searchBluetoothList() {

        // A new set is built for each scan, so one scan's results never merge into an earlier
        // list; whether two entries for the same address collapse depends on BluetoothDTO's
        // equality.
        final Set<BluetoothDTO> bluetoothDTOSet = new HashSet<>();

        mUteBleClient.scanDevice(new UteScanCallback() {

            // Individual devices are ignored here; the list is only built and sent once the scan
            // completes.
            @Override
            public void onScanning(UteScanDevice device) {
            }

            @Override
            public void onScanComplete(List<UteScanDevice> devices) {
                devices.forEach(device -> {
                    if (filterDevice(device)) {
                        BluetoothDTO bluetoothDTO = new BluetoothDTO();
                        bluetoothDTO.setMacAddress(device.getDevice().getAddress());
                        bluetoothDTO.setName(device.getDevice().getName());
                        bluetoothDTOSet.add(bluetoothDTO);
                    }
                });

                LogUtil.i("优创蓝牙搜索列表" + bluetoothDTOSet, true);
                // The filtered set is serialised with Gson and handed to the broadcast manager;
                // nothing is returned to the caller of searchBluetoothList.
                new SendBroadcastManagerImpl().searchBluetoothList(new Gson().toJson(bluetoothDTOSet));
            }
        }, 5000L);
    }


    private boolean filterDevice(UteScanDevice device) {
        if (device == null) return false;
        BluetoothDevice dev = device.getDevice();
        int rssi = device.getRssi();
        byte[] scanRecord = device.getScanRecord();
        // RSSI cutoff: -90 passes, while -91 or weaker is dropped.
        if (Math.abs(rssi) > 90) {
            return false;
        } else {
            if (dev == null) {
                return false;
            }
            // Each byte becomes two uppercase hex characters, so bytes 0x03 0x36 0x55 give
            // "033655". The pattern then needs "3655" at an even offset. "033655" matches at
            // offset 2, but "136550" fails because its "3655" starts at offset 1.
            StringBuilder builder = new StringBuilder(scanRecord.length);
            for (byte bt : scanRecord) {
                builder.append(String.format("%02X", bt));
            }

            // 过滤出优创设备（按字节对齐查找）
            return builder.toString().matches("(..)*3655.*");
        }
    }


    /**
     * 连接蓝牙
     */
    @Override
    public void connect(String macAddress) {

        // A blank or null address is ignored, and any current connection stays untouched.
        if (StrUtil.isBlank(macAddress)) {
            return;
        }

        // 断开已经连接的设备
        disConnect();

        // The new connection replaces the field; setListener registers on this field, so it must
        // run after connect to reach the new connection.
        mUteBleConnection = mUteBleClient.connect(macAddress);

        // Only the state and simple-callback listeners are attached here; the data listeners come
        // from setListener.
        mUteBleConnection.setConnectStateListener(new BleConnectStateListener());

        mUteBleConnection.setSimpleCallbackListener(new SimpleCallbackListener());
    }

    /**
     * 判断是否已经连接
     */
    @Override
    public Boolean isConnect() {
        // A missing client counts as not connected instead of throwing.
        if (ObjectUtil.isNull(this.mUteBleClient)) {
            return false;
        }
        return this.mUteBleClient.isConnected();
    }

    /**
     * 布置监听器
     */
    @Override
    public void setListener() {
        // 同步设备时间
        // Each data listener below is registered only when the device reports the matching
        // capability. The plain blood pressure listener is always set.
        if (DeviceMode.isHasFunction_5(4)) {
            // The device time is synced only when this capability check passes.
            this.mUteBleConnection.syncDeviceTime();
        }

        // 设置心率监听器
        this.mUteBleConnection.setHeartRateChangeListener(new HeartRateChangeListener());

        // 设置血压监听器
        if (DeviceMode.isHasFunction_7(16)) {
            this.mUteBleConnection.setElbpListener(new ElbpListener());
        }

        // 设置血压监听器
        this.mUteBleConnection.setBloodPressureChangeListener(new BloodPressureChangeListener());

        // 设置血氧监听器
        if (DeviceMode.isHasFunction_5(64)) {
            this.mUteBleConnection.setOxygenChangeListener(new OxygenChangeListener());
        }

        // 设置呼吸率监听器
        if (DeviceMode.isHasFunction_5(16384)) {
            mUteBleConnection.setBreathingRateChangeListener(new BreathingRateChangeListener());
            // The common interface listener shares the breathing-rate capability check, so without
            // that capability it is never registered.
            mUteBleConnection.setCommonInterfaceListener(new CommonInterfaceListener());
        }

        // 心电监听器
        if (DeviceMode.isHasFunction_3(8192)) {
            // The ECG listener is set before the sampling-frequency query is sent.
            mUteBleConnection.setEcgChangeListener(new EcgChangeListener());
            // 查询心电采样频率
            mUteBleConnection.queryEcgSamplingFrequency();
        }
    }

    /**
     * 获取数据
     */
    @Override
    public void getData() {
        // Nothing is requested while the static auto-measure list in BleConnectStateListener is
        // null or empty; this class never fills that list.
        if (ObjectUtil.isEmpty(BleConnectStateListener.deviceAutoMeasureList)) {
            return;
        }

        // 设置获取心率
        if (DeviceMode.isHasFunction_1(0x00080000)) {
            // Only automatic heart-rate testing is switched on here, and only when this capability
            // check passes.
            mUteBleConnection.autoTestHeartRate(true);
        }
    }

    /**
     * 获取电量
     */
    @Override
    public void getBattery() {
        // The battery is queried only on a live connection; the level goes to
        // DeviceBatteryListener and is not returned.
        if (ObjectUtil.isNull(this.mUteBleClient)) return;
        if (!this.mUteBleClient.isConnected()) return;

        // 获取设备电量
        mUteBleConnection.queryDeviceBattery(new DeviceBatteryListener());
    }


    /**
     * 断开蓝牙
     */
    @Override
    public void disConnect() {
        if (ObjectUtil.isNull(this.mUteBleClient)) return;
        // Does nothing when no device is connected; the connection field keeps its object, so
        // getBleConnection still returns it.
        if (this.mUteBleClient.isConnected()) {
            this.mUteBleClient.disconnect();
        }
    }

    /**
     * 测量血压
     */
    @Override
    public void measureBloodPressure() {
        if (ObjectUtil.isNull(this.mUteBleClient)) return;
        if (!this.mUteBleClient.isConnected()) return;
        // Sampling starts only after the same null and connected checks as getBattery; results
        // come through the listeners that setListener registered.
        mUteBleConnection.startElbpPpgSampling();
    }

    /**
     * 记录血压测量过程中的数据
     *
     * @param isDebug 是否记录
     */
    @Override
    public void openDebugElbpPpgMiddleData(Boolean isDebug) {
        this.mUteBleConnection.openDebugElbpPpgMiddleData(isDebug);
    }


    /**
     * 同步历史数据
     */
    @Override
    public void syncHistoryData() {
        // History sync here issues only the heart-rate sync call.
        this.mUteBleConnection.syncHeartRateData();
    }

    /**
     * 发送校准血压数据
     */
    @Override
    public void sendElbsCalibrationModel(byte[] bytes) {
        this.mUteBleConnection.sendElbsCalibrationModel(bytes);
    }

    /**
     * 设备恢复出厂设置
     */
    @Override
    public void deviceFactoryDataReset() {
        this.mUteBleConnection.deviceFactoryDataReset();
    }

    /**
     * 设备唯一地址
     *
     * @return 设备唯一地址
     */
    @Override
    public String getDeviceAddress() {
        return mUteBleClient.getDeviceAddress();
    }

    /**
     * 获取原生蓝牙连接对象
     *
     * @return 原生蓝牙连接对象
     */
    @Override
    public UteBleConnection getBleConnection() {
        // Returns the field as it is now, so a reference taken before a later connect still points
        // at the older connection.
        return this.mUteBleConnection;
    }


    /**
     * 解析SDK发送的数据
     *
     * @param deviceHexCode 设备十六进制码
     */
    @Override
    public void commonInterfaceSdkToBle(String deviceHexCode) {
        // 跳过前两个字符，其余每两位十六进制转为一个字节
        int length = (deviceHexCode.length() - 2) / 2;
        // The size is (length - 2) / 2. For example, "01A1B2" gives 2 bytes, and "01A1B" gives 1
        // because the odd trailing character is dropped. Input shorter than two characters gives a
        // negative size and throws NegativeArraySizeException here.
        byte[] hex = new byte[length];
        for (int index = 0; index < hex.length; index++) {
            int pos = index * 2 + 2;
            // Each pair is read from offset index * 2 + 2. In "01A1B2", "A1" becomes the signed
            // byte -95 and "B2" becomes -78; a non-hex pair throws NumberFormatException.
            hex[index] = (byte) Integer.parseInt(deviceHexCode.substring(pos, pos + 2), 16);
        }

        this.mUteBleConnection.commonInterfaceSdkToBle(hex);
        // The log is written once the SDK call returns without throwing; no reply from the device
        // is awaited.
        LogUtil.i("发送数据至手表成功", true);
    }

    /**
     * 发送测量数据
     *
     * @param dataType 数据类型
     */
    @Override
    public void sendMeasureData(String dataType, Boolean measureState) {
        // 获取数据类型
        DataTypeEnum typeEnum = DataTypeEnum.getEnumByValue(dataType);

        // Switching on a null enum throws NullPointerException, so dataType has to map to a known
        // DataTypeEnum value.
        switch (typeEnum) {
            case HEART_RATE:
                // 开始测量心率
                this.mUteBleConnection.startTestHeartRate(measureState);
                break;
            case SPO2:
                // 开始测量血氧
                this.mUteBleConnection.startTestOxygen(measureState);
                break;
            case BLOOD_PRESSURE:
                // 开始测量血压
                this.mUteBleConnection.startTestBloodPressure(measureState);
                break;
            case RESPIRATORY_RATE:
                // 开始测量呼吸
                this.mUteBleConnection.startTestBreathingRate(measureState);
                break;
            case ECG:
                // ECG starts only when the flag is true, and false does nothing here, while the
                // other types pass the flag on; a null flag throws when unboxed.
                if (measureState) {
                    // 开始测量心电数据
                    this.mUteBleConnection.startTestEcg();
                }
                break;
            // Any other enum value is ignored.
            default:
                break;
        }
    }
}
