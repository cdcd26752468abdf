/*
 * Handles breathing-rate callbacks from the wearable SDK. When automatic testing is confirmed
 * (status 4), it waits two seconds and builds a raw command from the ECG entry of
 * BleConnectStateListener's shared list. It writes that command to the device, asks the server
 * whether this is a first connection, and two seconds later queries the sampling status. Non-zero
 * real-time values are pushed over the WebSocket with the saved address and, when cached, the
 * battery. On a first connection each DataTypeEnum type is measured in turn for 70 seconds.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.device.impl.DeviceControllerImpl;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.DataTypeEnum;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.dto.RespiratoryRateDTO;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.yc.utesdk.bean.BreatheInfo;
import com.yc.utesdk.ble.open.UteBleConnection;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class BreathingRateChangeListener implements com.yc.utesdk.listener.BreathingRateChangeListener {

    /**
     * 呼吸频率状态回调
     *
     * @param isEnable 设置是否成功
     * @param status   0:未知
     *                 1:开始检测
     *                 2:停止检测
     *                 3:检测超时
     *                 4:开启自动测试
     *                 5:设置自动测试时间段
     */
    @Override
    public void onBreathingRateStatus(boolean isEnable, int status) {

        // A fresh controller is created per callback; its connection handle is captured by the
        // timer tasks below.
        YouChuangController youChuangController = new YouChuangControllerImpl();
        UteBleConnection uteBleConnection = youChuangController.getBleConnection();

        if (isEnable) {
            switch (status) {
                case 0:
                    //未知
                    break;
                case 1:
                    //开始检测
                    LogUtil.i("开始测试呼吸频率成功", true);
                    break;
                case 2:
                    //检测结束
                    LogUtil.i("停止测试呼吸频率成功", true);
                    break;
                case 3:
                    //检测超时
                    LogUtil.e("呼吸频率测量超时", true);
                    break;
                case 4:
                    //开启自动测试
                    LogUtil.i("开启自动测试呼吸频率成功", true);

                    // Each Timer has its own thread, and cancelling it inside run makes it a
                    // single-shot delay. The callback returns at once and the work runs 2000 ms
                    // later.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 一次性任务，执行后结束定时器线程
                            timer.cancel();
                            // Keeps entries whose monitor type key equals the ECG value. If the
                            // shared list is empty because settings were not fetched yet or the
                            // fetch failed, the task ends with nothing sent.
                            List<DevicePO> list = BleConnectStateListener.deviceAutoMeasureList
                                    .stream()
                                    .filter(po -> po.getMonitorTypeKey().equals(DataTypeEnum.ECG.getValue()))
                                    .collect(Collectors.toList());
                            // 判空
                            if (ObjectUtil.isEmpty(list)) {
                                return;
                            }
                            // 间隔分钟数补足两位十六进制，作为最后一个字节
                            String command = "0xA50101081E141E00" + String.format("%02x", list.get(0).getIntervalTime() / 60);
                            // The leading "0x" is skipped. The fixed part is 18 characters, so
                            // with two interval digits the string is 20 long and yields (20 - 2) /
                            // 2 = 9 bytes.
                            int length = (command.length() - 2) / 2;
                            byte[] bytes = new byte[length];

                            for (int i = 0; i < length; i++) {
                                int startIndex = 2 + i * 2;
                                // Each pair of hex digits from index 2 becomes one byte. Values
                                // above 127 turn negative through the cast but keep the same bit
                                // pattern.
                                bytes[i] = (byte) Integer.parseInt(command.substring(startIndex, startIndex + 2), 16);
                            }
                            uteBleConnection.commonInterfaceSdkToBle(bytes);
                            // 获取第一次连接状态
                            getFirstConnect(youChuangController);
                            // The sampling status query comes a further 2000 ms after the write,
                            // on its own single-shot timer, while the first-connect request
                            // proceeds asynchronously.
                            Timer timer1 = new Timer();
                            timer1.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer1.cancel();
                                    uteBleConnection.queryElbpSamplingStatus();
                                }
                            }, 2000);
                        }
                    }, 2000);


                    break;
                case 5:
                    //自动检测时间间隔设置成功
                    LogUtil.i("呼吸频率设置自动测试时间段成功", true);
                    break;

            }
        } else {
            switch (status) {
                case 0:
                    //未知
                    break;
                case 1:
                    //开始检测
                    LogUtil.e("开始测试呼吸频率失败", true);
                    break;
                case 2:
                    //检测结束
                    LogUtil.e("停止测试呼吸频率失败", true);
                    break;
                // A timeout reported with the flag false is ignored without logging.
                case 3:
                    //检测超时
                    break;
                case 4:
                    //开启自动测试
                    LogUtil.e("开启自动测试呼吸频率失败", true);
                    break;
                case 5:
                    //自动检测时间间隔设置
                    LogUtil.e("设置呼吸频率自动测试时间段失败", true);
                    break;
            }
        }
    }

    @Override
    public void onBreathingRateRealTime(BreatheInfo breatheInfo) {

        LogUtil.i("优创亿呼吸频率回调：" + breatheInfo.getBreatheValue(), true);
        // 当呼吸频率实时不为0的时候才会发送指令
        if (breatheInfo.getBreatheValue() != 0) {
            RespiratoryRateDTO respiratoryRateDTO = new RespiratoryRateDTO();
            // Battery is left unset when nothing is cached or the cached value is 0, which is what
            // each connect stores until DeviceBatteryListener saves a reading.
            if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0) {
                respiratoryRateDTO.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
            }
            respiratoryRateDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
            // Only the seconds come from the phone clock. startDate must supply the first twelve
            // digits of the yyyyMMddHHmmss pattern, otherwise parsing fails.
            String second = DateUtil.format(new Date(), "ss");
            respiratoryRateDTO.setMonitorTime(DateUtil.formatLocalDateTime(DateUtil.parseLocalDateTime(breatheInfo.getStartDate() + second, "yyyyMMddHHmmss")));
            respiratoryRateDTO.setRespiratoryRate(breatheInfo.getBreatheValue());
            WebSocketUtil.sendData(respiratoryRateDTO);
        }
    }

    @Override
    public void onBreathingRateSyncing() {

    }

    @Override
    public void onBreathingRateSyncSuccess(List<BreatheInfo> list) {

        // Only the count of synced records is logged; the records are not uploaded.
        LogUtil.i("优创亿呼吸频率回调：" + list.size(), true);
    }

    @Override
    public void onBreathingRateSyncFail() {

    }

    /**
     * 获取第一次连接的状态
     */
    private synchronized void getFirstConnect(YouChuangController youChuangController) {

        // Synchronized on this listener, but it only issues the asynchronous request, so the lock
        // does not cover the measurement thread started in the callback.
        DeviceControllerImpl deviceController = new DeviceControllerImpl();
        // 获取数据
        deviceController.getIsFirstConnect(MyApplication.context, new IHttpBaseListener() {
            @Override
            public void beforeHttpRequest(String url) {

            }
            @Override
            public void inHttpProcess(String url) {

            }
            @Override
            public void afterHttpResponse(String url, boolean isSuccess, int code, String message, boolean fromCache) {

            }
        }, new BaseCallback() {
            @Override
            public void success(Object data, String message) {

                // 判断是否为第一次连接
                if ((boolean) data) {
                    // Runs on a new thread because the loop sleeps 70 s per type, about 70 × n
                    // seconds for n enum values. Each stop command is sent before the next start.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 遍历数组枚举
                            for (DataTypeEnum dte : DataTypeEnum.values()) {
                                try {
                                    // 发送开始测量指令，70秒后发送停止指令
                                    LogUtil.i("第一次连接发送测试指令" + dte.getDisc(), true);
                                    youChuangController.sendMeasureData(dte.getValue(), true);
                                    Thread.sleep(70000);
                                    youChuangController.sendMeasureData(dte.getValue(), false);
                                } catch (InterruptedException e) {
                                    // An interrupt throws out of the thread. Later types are then
                                    // not measured, and the current type gets no stop command.
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }).start();
                }
            }

            // Empty or error responses start no measurements.
            @Override
            public void empty(String message) {

            }

            @Override
            public void error(int statusCode, Object data, String errMessage, String disc) {

            }
        }, SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
    }
}
