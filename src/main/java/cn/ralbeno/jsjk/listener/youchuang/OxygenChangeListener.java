/*
 * Handles blood-oxygen callbacks from the ute SDK. Command status codes are only logged, except
 * code 6 (auto oxygen test enabled), which also schedules a one-shot task 2 seconds later to turn
 * on breathing-rate auto testing. That task reads the shared
 * BleConnectStateListener.deviceAutoMeasureList. Each real-time reading becomes a BloodOxygenDTO
 * carrying the cached battery level, the Bluetooth MAC and a monitor time, and is then pushed
 * through WebSocketUtil. Sync callbacks do nothing.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import android.os.Build;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.DataTypeEnum;
import cn.ralbeno.jsjk.model.dto.BloodOxygenDTO;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.yc.utesdk.bean.OxygenInfo;
import com.yc.utesdk.ble.open.DeviceMode;
import com.yc.utesdk.ble.open.UteBleConnection;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

/**
 * 血氧
 */
public class OxygenChangeListener implements com.yc.utesdk.listener.OxygenChangeListener {

    @Override
    public void onOxygenStatus(boolean success, int status) {
        if (success) {
            // The connection is fetched once, before the switch, and is captured by the delayed
            // task below, so that task uses this same instance.
            UteBleConnection uteBleConnection = new YouChuangControllerImpl().getBleConnection();
            switch (status) {
                case 1:
                    LogUtil.i("开始血氧测试,无血氧返回", true);
                    break;
                case 3:
                    LogUtil.e("停止血氧测试,无血氧返回", true);
                    break;
                case 4:
                    LogUtil.i("停止血氧测试,有血氧返回", true);
                    break;
                case 5:
                    LogUtil.e("血氧测试超时", true);
                    break;
                case 6:
                    LogUtil.i("开启自动测试血氧成功", true);

                    //定时任务timer,在2秒后执行
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 一次性任务，执行后结束定时器线程
                            timer.cancel();
                            //开启呼吸率
                            if (DeviceMode.isHasFunction_9(4096)) {
                                // Keeps only the auto-measure entries whose monitor type key
                                // equals the respiratory-rate value.
                                List<DevicePO> deviceAutoMeasureList = BleConnectStateListener.deviceAutoMeasureList.stream().filter(device -> device.getMonitorTypeKey().equals(DataTypeEnum.RESPIRATORY_RATE.getValue())).collect(Collectors.toList());
                                // With no respiratory-rate entry configured, breathing-rate auto
                                // testing is not started at all.
                                if (ObjectUtil.isEmpty(deviceAutoMeasureList)) {
                                    return;
                                }
                                // Only the first matching entry is used, and its interval is
                                // divided by 60 before it is passed in; for example, an interval
                                // of 600 becomes 10.
                                uteBleConnection.breathingRateAutomaticTest(true, deviceAutoMeasureList.get(0).getIntervalTime() / 60);
                            }
                        }
                    }, 2000);
                    break;
                case 7:
                    LogUtil.i("血氧自动测试开关和时间段成功", true);
                    break;
            }
        } else {
            // On failure only codes 6 and 7 are logged; any other failed status passes silently.
            switch (status) {
                case 6:
                    LogUtil.e("开启自动测试血氧失败", true);
                    break;
                case 7:
                    LogUtil.e("血氧自动测试开关和时间段失败", true);
                    break;
            }
        }
    }

    /**
     * Sync progress, sync failure and synced history lists are ignored; only real-time readings
     * are forwarded.
     */
    @Override
    public void onOxygenSyncing() {

    }

    @Override
    public void onOxygenSyncFail() {

    }

    @Override
    public void onOxygenSyncSuccess(List<OxygenInfo> list) {

    }

    @Override
    public void onOxygenRealTime(OxygenInfo oxygenInfo) {
        LogUtil.e("接收到血氧：" + oxygenInfo.getOxygen(), true);
        BloodOxygenDTO dto = new BloodOxygenDTO();
        //电量
        if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0) {
            // The battery is set only when the stored value is non-null and non-zero, so a reading
            // of 0 leaves the DTO's battery unset.
            dto.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
        }
        //设备
        dto.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
        // The time conversion uses LocalDateTime through Hutool, which needs API 26. On older
        // devices the monitor time is left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //监测时间
            Date date = new Date();
            //设备时间只到分钟，秒取手机时间
            String second = DateUtil.format(date, "ss");
            // The device time must be 12 digits down to the minute, so that appending the phone's
            // two-digit second gives the 14-digit yyyyMMddHHmmss pattern. The seconds come from
            // the phone clock, not from the device.
            dto.setMonitorTime(DateUtil.formatLocalDateTime(DateUtil.parseLocalDateTime(oxygenInfo.getCalendarTime() + second, "yyyyMMddHHmmss")));
        }
        //血氧
        dto.setBloodOxygen(oxygenInfo.getOxygen());
        //通过socket发送数据
        WebSocketUtil.sendData(dto);
    }

}
