/*
 * Drives a Bluetooth wearable through YCBTClient: scanning for nearby devices, connecting and
 * disconnecting, setting the heart-monitor interval, and pulling heart-rate, blood-pressure and
 * blood-oxygen/respiratory history plus the battery level. Every device call is asynchronous, and
 * results arrive in callbacks that log, show toasts, broadcast to the front end or forward DTOs
 * through WebSocketUtil. SPUtil holds the shared state: connect saves the bound MAC and resets the
 * battery to 0, getBattery overwrites that battery value, and each history reader stamps every DTO
 * with both. After forwarding a batch, each history reader asks the device to delete its stored
 * history.
 */
package cn.ralbeno.jsjk.controller.zhirong.impl;

import android.os.Handler;
import android.os.Looper;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.zhirong.ZhiRongController;
import cn.ralbeno.jsjk.enums.BluetoothStatusEnum;
import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.dto.BloodOxygenDTO;
import cn.ralbeno.jsjk.model.dto.BloodPressureDTO;
import cn.ralbeno.jsjk.model.dto.BluetoothDTO;
import cn.ralbeno.jsjk.model.dto.HeartRateDTO;
import cn.ralbeno.jsjk.model.dto.RespiratoryRateDTO;
import cn.ralbeno.jsjk.task.DeviceReconnectTask;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.SendBroadcastUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.google.gson.Gson;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each method starts its own SDK request and returns at once; none returns data, so callers see
 * results only through broadcasts, SPUtil values and WebSocket messages.
 */
public class ZhiRongControllerImpl implements ZhiRongController {

    private TimerManager instance;

    /**
     * 搜索蓝牙列表
     */
    @Override
    public void searchBluetoothList() {
        // Filled by the scan callback and read once by the delayed task below; being local, each
        // call starts empty, so a scan that finds nothing pushes the JSON array [].
        Set<BluetoothDTO> bluetoothDTOSet = new HashSet<>();
        YCBTClient.unRegisterBleStateChange(new BleConnectResponse() {
            @Override
            public void onConnectResponse(int code) {
                LogUtil.i("智荣蓝牙状态回调" + code, true);
            }
        });
        // Results arrive asynchronously after this method has already returned; the delayed task,
        // not this call, decides when the list is pushed.
        YCBTClient.startScanBle(new BleScanResponse() {
            @Override
            public void onScanResponse(int code, ScanDeviceBean scanDeviceBean) {
                // Every result with code 0 is collected; the set is pushed as JSON when the scan
                // ends below.
                if (code == 0) {
                    BluetoothDTO bluetoothDTO = new BluetoothDTO();
                    bluetoothDTO.setMacAddress(scanDeviceBean.getDeviceMac());
                    bluetoothDTO.setName(scanDeviceBean.getDeviceName());
                    bluetoothDTOSet.add(bluetoothDTO);
                    LogUtil.i("智荣蓝牙搜索列表" + bluetoothDTOSet);
                }
            }
        }, 5);
        // 5秒搜索结束后推送搜索到的全部设备
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 停止搜索蓝牙
            YCBTClient.stopScanBle();
            // 将搜索到的蓝牙列表推送前端
            new SendBroadcastManagerImpl().searchBluetoothList(new Gson().toJson(bluetoothDTOSet));
        }, 5000L);
    }

    /**
     * 连接设备
     */
    @Override
    public void connect(String macAddress) {
        // 判断是否已连接设备
        int connectState = YCBTClient.connectState();
        // 注册蓝牙连接状态监听器
        YCBTClient.registerBleStateChange(cn.ralbeno.jsjk.listener.zhirong.BleConnectResponse.INSTANCE);
        // One task object serves both branches; the connect callback captures it, so the battery
        // and data tasks started after a successful connection come from this same instance.
        DeviceReconnectTask deviceReconnectTask = new DeviceReconnectTask();
        // In state 6 connectBle is skipped, the macAddress argument is ignored and the saved MAC
        // is whatever YCBTClient reports as bound. Resetting the battery to 0 before starting the
        // tasks means records forwarded before getBattery next succeeds carry battery 0.
        if (connectState == 6) {
            // 清空数据
            SPUtil.getInstance(MyApplication.context).setZhiRongBattery(0);
            // 开启电池任务
            deviceReconnectTask.getZhiRongBatteryTask();
            // 开启数据获取
            deviceReconnectTask.getZhiRongDataTask();
            // 保存连接的蓝牙设备mac地址
            SPUtil.getInstance(MyApplication.context).setZhiRongBluetoothMac(YCBTClient.getBindDeviceMac());

        } else {
            // 连接蓝牙设备
            YCBTClient.connectBle(macAddress, new BleConnectResponse() {
                @Override
                public void onConnectResponse(int code) {
                    // The MAC is saved before the online broadcast because the broadcast reads it
                    // back from SPUtil; swapping these steps would broadcast a stale MAC.
                    if (code == 0) {
                        LogUtil.i("连接成功");
                        ToastUtil.showToast(MyApplication.context, "连接成功");
                        // 保存连接的蓝牙设备mac地址
                        SPUtil.getInstance(MyApplication.context).setZhiRongBluetoothMac(YCBTClient.getBindDeviceMac());
                        // 绑定 - 更新蓝牙设备状态为在线状态
                        SendBroadcastUtil.updateBluetoothStatus(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac(), BluetoothStatusEnum.ON_LINE.getValue());
                        // 清空数据
                        SPUtil.getInstance(MyApplication.context).setZhiRongBattery(0);
                        // 开启电池任务
                        deviceReconnectTask.getZhiRongBatteryTask();
                        // 开启数据获取
                        deviceReconnectTask.getZhiRongDataTask();
                        // 保存连接的蓝牙设备mac地址
                        SPUtil.getInstance(MyApplication.context).setZhiRongBluetoothMac(YCBTClient.getBindDeviceMac());

                    } else if (code == 1) {
                        // The offline broadcast names the device that failed, macAddress. Codes
                        // other than 0 and 1 change no status.
                        LogUtil.e("连接失败", true);
                        ToastUtil.showToast(MyApplication.context, "连接失败");
                        // 连接失败，更新蓝牙设备状态为离线状态
                        SendBroadcastUtil.updateBluetoothStatus(macAddress, BluetoothStatusEnum.OFFLINE.getValue());
                    } else {
                        LogUtil.e("连接异常");
                        ToastUtil.showToast(MyApplication.context, "连接异常");
                    }
                }
            });
        }

    }

    /**
     * 断开连接
     */
    @Override
    public void disConnect() {
        // Disconnects only in state 6; in any other state the call does nothing, and no callback
        // reports the outcome.
        if (YCBTClient.connectState() == 6) {
            YCBTClient.disconnectBle();
        }
    }

    /**
     * 设置数据频率
     */
    @Override
    public void setDataFrequency(int time) {
        // Passes 1 and time through unchanged with no range check; the result is only logged, so
        // callers cannot tell whether the interval took effect.
        YCBTClient.settingHeartMonitor(1, time, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap hashMap) {
                if (code == 0) {
                    LogUtil.i("智荣设置数据频率成功！");
                } else {
                    LogUtil.i("智荣设置数据频率失败！");
                }
            }
        });
    }

    /**
     * 获取心率数据
     */
    @Override
    public void getHeartRate() {
        // 1286：心率历史数据
        YCBTClient.healthHistoryData(1286, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap hashMap) {
                // Success is decided by the reply's own "code" entry, not the callback's code
                // parameter; a null map or nonzero entry only logs and skips both sending and
                // deleting.
                if (hashMap != null && (int) hashMap.get("code") == 0) {
                    ArrayList data = (ArrayList) hashMap.get("data");
                    // Each record becomes one HeartRateDTO sent on its own; an empty data list
                    // sends nothing but still triggers the delete below.
                    data.forEach((s -> {
                        HashMap item = (HashMap) s;
                        // The values are cast directly, so every record must hold an Integer under
                        // heartValue and a Long under heartStartTime.
                        int heartValue = (int) item.get("heartValue");
                        Long startTime = (Long) item.get("heartStartTime");

                        HeartRateDTO heartRateDTO = new HeartRateDTO();
                        // Identity and battery are read from SPUtil per record, so they reflect
                        // whatever connect and getBattery last stored, not values carried in the
                        // record.
                        heartRateDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac());
                        // The start time goes through hutool DateUtil.date and is formatted as
                        // yyyy-MM-dd HH:mm:ss, the same pattern each history reader uses.
                        heartRateDTO.setMonitorTime(DateUtil.format(DateUtil.date(startTime), "yyyy-MM-dd HH:mm:ss"));
                        heartRateDTO.setHeartRate(heartValue);
                        heartRateDTO.setBattery(SPUtil.getInstance(MyApplication.context).getZhiRongBattery());
                        WebSocketUtil.sendData(heartRateDTO);

                        LogUtil.i("心率数据时间：" + startTime);

                    }));
                    // 删除数据
                    YCBTClient.deleteHealthHistoryData(1346,
                            new BleDataResponse() {
                                @Override
                                public void onDataResponse(int code, float ratio, HashMap hashMap) {
                                    // The delete, requested with 1346, runs only after every
                                    // record has been handed to WebSocketUtil.sendData; only
                                    // success is logged, and a nonzero code produces no log or
                                    // retry.
                                    if (code == 0) {
                                        LogUtil.e("删除成功");
                                    }
                                }
                            });
                } else {
                    LogUtil.e("=================为空");
                }

            }
        });
    }

    /**
     * 获取血压数据
     */
    @Override
    public void getBloodPressure() {
        // 1288：血压历史数据
        YCBTClient.healthHistoryData(1288, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap hashMap) {
                // Same flow as getHeartRate, but each record yields one BloodPressureDTO carrying
                // bloodSBP as systolic and bloodDBP as diastolic, and the delete afterwards uses
                // 1347.
                if (hashMap != null && (int) hashMap.get("code") == 0) {
                    ArrayList data = (ArrayList) hashMap.get("data");
                    data.forEach((s -> {
                        HashMap item = (HashMap) s;
                        int sbp = (int) item.get("bloodSBP");
                        int dbp = (int) item.get("bloodDBP");
                        Long startTime = (Long) item.get("bloodStartTime");

                        BloodPressureDTO bloodPressureDTO = new BloodPressureDTO();
                        bloodPressureDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac());
                        bloodPressureDTO.setMonitorTime(DateUtil.format(DateUtil.date(startTime), "yyyy-MM-dd HH:mm:ss"));
                        bloodPressureDTO.setSbp(sbp);
                        bloodPressureDTO.setDbp(dbp);
                        bloodPressureDTO.setBattery(SPUtil.getInstance(MyApplication.context).getZhiRongBattery());
                        WebSocketUtil.sendData(bloodPressureDTO);

                        LogUtil.i("血压数据时间：" + startTime);

                    }));
                    // 删除数据
                    YCBTClient.deleteHealthHistoryData(1347,
                            new BleDataResponse() {
                                @Override
                                public void onDataResponse(int code, float ratio, HashMap hashMap) {
                                    // As in the heart-rate reader, only a successful delete is
                                    // logged.
                                    if (code == 0) {
                                        LogUtil.e("删除成功");
                                    }
                                }
                            });
                } else {
                    LogUtil.e("=================为空");
                }

            }
        });
    }

    /**
     * 获取血氧、呼吸率数据
     */
    @Override
    public void getBloodOxygen() {
        // 1289：血氧、呼吸率历史数据
        YCBTClient.healthHistoryData(1289, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap hashMap) {
                // Same reply check as the other readers: a null map or nonzero "code" entry only
                // logs.
                if (hashMap != null && (int) hashMap.get("code") == 0) {
                    ArrayList data = (ArrayList) hashMap.get("data");

                    // 解析所有血氧数据
                    data.forEach(s -> {
                        // Each record yields two DTOs sharing identity, time and battery: blood
                        // oxygen from OOValue and respiratory rate from respiratoryRateValue,
                        // timed by the key startTime rather than a measurement-specific name.
                        HashMap item = (HashMap) s;
                        int oxygen = (int) item.get("OOValue");
                        int respiratoryRate = (int) item.get("respiratoryRateValue");
                        Long startTime = (Long) item.get("startTime");
                        // 血氧
                        BloodOxygenDTO bloodOxygenDTO = new BloodOxygenDTO();
                        bloodOxygenDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac());
                        bloodOxygenDTO.setMonitorTime(DateUtil.format(DateUtil.date(startTime), "yyyy-MM-dd HH:mm:ss"));
                        bloodOxygenDTO.setBattery(SPUtil.getInstance(MyApplication.context).getZhiRongBattery());
                        bloodOxygenDTO.setBloodOxygen(oxygen);
                        // 呼吸率
                        RespiratoryRateDTO respiratoryRateDTO = new RespiratoryRateDTO();
                        respiratoryRateDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac());
                        respiratoryRateDTO.setMonitorTime(DateUtil.format(DateUtil.date(startTime), "yyyy-MM-dd HH:mm:ss"));
                        respiratoryRateDTO.setRespiratoryRate(respiratoryRate);
                        respiratoryRateDTO.setBattery(SPUtil.getInstance(MyApplication.context).getZhiRongBattery());
                        // 发送websocket数据
                        WebSocketUtil.sendData(bloodOxygenDTO);
                        // For each record the oxygen DTO is sent before the respiratory DTO, so
                        // consumers receive them as pairs in that order.
                        WebSocketUtil.sendData(respiratoryRateDTO);

                        LogUtil.i("血氧、呼吸数据时间：" + startTime);

                    });

                    // 删除数据
                    YCBTClient.deleteHealthHistoryData(1348,
                            new BleDataResponse() {
                                @Override
                                public void onDataResponse(int code, float ratio, HashMap hashMap) {
                                    // The delete afterwards uses 1348 and again logs only on
                                    // success.
                                    if (code == 0) {
                                        LogUtil.e("删除成功");
                                    }
                                }
                            });
                } else {
                    LogUtil.e("=================为空");
                }

            }
        });
    }

    /**
     * 设备电池电量
     */
    @Override
    public void getBattery() {

        // 判断是否已连接设备
        int connectState = YCBTClient.connectState();
        // Battery is requested only in state 10; otherwise a log line is written and the stored
        // battery keeps its last value, for example 0 right after connect reset it.
        if (connectState == 10) {

            YCBTClient.getDeviceInfo(new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap hashMap) {
                    if (hashMap != null) {
                        // The level sits in the nested data map under deviceBatteryValue; when
                        // that value is null the stored battery is left unchanged.
                        HashMap data = (HashMap) hashMap.get("data");
                        Object batteryValue = data.get("deviceBatteryValue");
                        if (ObjectUtil.isNotNull(batteryValue)) {
                            LogUtil.i("智荣设备电量：" + batteryValue);
                            // Every DTO built afterwards reads this value, so a reading of 80 here
                            // appears as battery 80 on the next heart-rate, blood-pressure, oxygen
                            // and respiratory records.
                            SPUtil.getInstance(MyApplication.context).setZhiRongBattery((int) batteryValue);
                        }
                    }
                }
            });
        } else {
            LogUtil.i("获取智荣手表信息失败，设备断连！");
        }

    }

}
