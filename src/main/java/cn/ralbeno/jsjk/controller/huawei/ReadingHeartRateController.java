package cn.ralbeno.jsjk.controller.huawei;

import android.content.Context;

/**
 * @ClassName ReadingHeartRateController
 * @Description 实时心率上报和断开控制器接口类
 */
public interface ReadingHeartRateController {

    /**
     * 开启实时心率上报
     */
    void startReadingHeartRate(Context context);

    /**
     * 断开实时心率上报
     */
    void stopReadingHeartRate(Context context);

}
