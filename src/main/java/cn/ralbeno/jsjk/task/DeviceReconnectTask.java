package cn.ralbeno.jsjk.task;

import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.controller.dasheng.DaShengController;
import cn.ralbeno.jsjk.controller.dasheng.impl.DaShengControllerImpl;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.controller.zhirong.ZhiRongController;
import cn.ralbeno.jsjk.controller.zhirong.impl.ZhiRongControllerImpl;

/**
 * 描述：设备电量与数据的定时获取
 */
public class DeviceReconnectTask {

    private static final long BATTERY_PERIOD = 5 * 60 * 1000L;
    private static final long DATA_PERIOD = 5 * 60 * 1000L;

    /**
     * 优创亿电量
     */
    public void getYouChuangBatteryTask() {
        YouChuangController controller = new YouChuangControllerImpl();
        TaskTimer.restart(TaskTimerIdConstant.YOUCHUANG_BATTERY, 0, BATTERY_PERIOD, controller::getBattery);
    }

    /**
     * 智融电量
     */
    public void getZhiRongBatteryTask() {
        ZhiRongController controller = new ZhiRongControllerImpl();
        TaskTimer.restart(TaskTimerIdConstant.ZHIRONG_BATTERY, 0, BATTERY_PERIOD, controller::getBattery);
    }

    /**
     * 智融心率、血压、血氧呼吸率，错开执行
     */
    public void getZhiRongDataTask() {
        ZhiRongController controller = new ZhiRongControllerImpl();
        TaskTimer.restart(TaskTimerIdConstant.ZHIRONG_HEART_RATE, 5000, DATA_PERIOD, controller::getHeartRate);
        TaskTimer.restart(TaskTimerIdConstant.ZHIRONG_BLOOD_PRESSURE, 10000, DATA_PERIOD, controller::getBloodPressure);
        TaskTimer.restart(TaskTimerIdConstant.ZHIRONG_OXYGEN_RESPIRATORY_RATE, 15000, DATA_PERIOD, controller::getBloodOxygen);
    }

    /**
     * 大圣电量（getBattery阻塞等待，在定时器线程执行）
     */
    public void getDaShengBatteryTask() {
        DaShengController controller = new DaShengControllerImpl();
        TaskTimer.restart(TaskTimerIdConstant.DASHENG_BATTERY, 0, BATTERY_PERIOD, controller::getBattery);
    }
}
