/*
 * Handles heart-rate callbacks from the SDK. When automatic heart-rate testing is switched on, it
 * sets the storage interval from the HEART_RATE entry of
 * BleConnectStateListener.deviceAutoMeasureList. Two seconds later it asks the device for the ELBS
 * algorithm activation state. Live readings become HeartRateDTO messages sent through
 * WebSocketUtil.sendData, while sync and failure callbacks are only logged.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.DataTypeEnum;
import cn.ralbeno.jsjk.model.dto.HeartRateDTO;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.yc.utesdk.bean.HeartRateBestValueInfo;
import com.yc.utesdk.bean.HeartRateHourBestValueInfo;
import com.yc.utesdk.bean.HeartRateInfo;
import com.yc.utesdk.bean.HeartRateRestInfo;
import com.yc.utesdk.ble.open.UteBleConnection;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class HeartRateChangeListener implements com.yc.utesdk.listener.HeartRateChangeListener {
    @Override
    public void onHeartRateStatus(boolean success, int code) {
        LogUtil.i("优创心率回调触发",true);
        UteBleConnection uteBleConnection = new YouChuangControllerImpl().getBleConnection();
        if(success){// 成功
            switch (code) {
                case 2: {// 关闭自动测试心率
                    LogUtil.i("关闭自动测试心率成功回调", true);
                    break;
                }
                case 1: {// 开启自动测试心率
                    LogUtil.i("开启自动测试心率成功回调", true);
                    List<DevicePO> deviceList;
                    // Only the first HEART_RATE entry is used; with none, both the interval
                    // setting and the activation query are skipped.
                    deviceList = BleConnectStateListener.deviceAutoMeasureList.stream().filter(f -> f.getMonitorTypeKey().equals(DataTypeEnum.HEART_RATE.getValue())).collect(Collectors.toList());
                    if (ObjectUtil.isEmpty(deviceList)) {
                        return;
                    }
                    DevicePO devicePO = deviceList.get(0);
                    // The interval is divided by 60 with integer truncation: 600 becomes 10, and
                    // anything below 60 becomes 0.
                    uteBleConnection.heartRateStorageInterval(devicePO.getIntervalTime().intValue() / 60);
                    // 发送指令查询当前是否已经激活算法
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 一次性任务，执行后结束定时器线程
                            timer.cancel();
                            uteBleConnection.queryElbsAlgorithmActiveState();
                        }
                    }, 2000);
                    break;
                }
            }
        }else{// 失败
            switch (code) {
                case 1: {// 开启自动测试心率失败回调
                    LogUtil.e("开启自动测试心率失败回调",true);
                    break;
                }
                case 2: {// 关闭自动测试心率失败回调
                    LogUtil.e("关闭自动测试心率失败回调",true);
                    break;
                }
            }
        }
    }

    @Override
    public void onHeartRateRealTime(HeartRateInfo info) {
        LogUtil.i("心率回调"+info.getHeartRate(),true);
        HeartRateDTO baseDTO = new HeartRateDTO();// 创建心率DTO
        // Battery is included only when the stored value is non-null and non-zero.
        if(ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0){// 设置电量信息
            baseDTO.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
        }
        YouChuangControllerImpl youChuangController = new YouChuangControllerImpl();
        baseDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());// 蓝牙mac地址
        // The "ss" pattern zero-pads, so 7 seconds gives "07". Appended to the device's calendar
        // time, which must run from year to minute, this forms the 14-character yyyyMMddHHmmss
        // text parsed below; any other length makes parsing fail.
        String second = DateUtil.format(new Date(), "ss");
        // The parsed time is reformatted as yyyy-MM-dd HH:mm:ss before it is sent.
        baseDTO.setMonitorTime(DateUtil.formatLocalDateTime(DateUtil.parseLocalDateTime(info.getCalendarTime() + second, "yyyyMMddHHmmss")));// 监测时间
        baseDTO.setHeartRate(info.getHeartRate());
        WebSocketUtil.sendData(baseDTO);
    }

    @Override
    public void onHeartRateSyncFail() {
        LogUtil.e("同步失败",true);
    }

    @Override
    public void onHeartRateSyncSuccess(List<HeartRateInfo> list) {
        LogUtil.i("同步完成",true);
    }

    @Override
    public void onHeartRateSyncing() {
        LogUtil.i("同步心率历史数据中......",true);
    }

    @Override
    public void onHeartRateRest(HeartRateRestInfo heartRateRestInfo) {

    }

    @Override
    public void onHeartRateRestSyncSuccess(List<HeartRateRestInfo> list) {

    }

    @Override
    public void onHeartRateRestSyncing() {

    }

    @Override
    public void onHeartRateRestSyncFail() {

    }

    @Override
    public void onHeartRateBestValue(HeartRateBestValueInfo heartRateBestValueInfo) {

    }

    @Override
    public void onHeartRateHourRestBestValue(HeartRateHourBestValueInfo heartRateHourBestValueInfo) {

    }
}
