/*
 * Starts and stops real-time heart-rate streaming from HiHealthDataStore for a context, and logs
 * what the store reports. startReadingHeartRate registers a listener whose onResult logs the start
 * status and whose onChange logs each update. stopReadingHeartRate passes a separate listener that
 * only logs the stop status. No reading is kept or handed back to the caller.
 */
package cn.ralbeno.jsjk.controller.huawei.impl;

import android.content.Context;

import cn.ralbeno.jsjk.controller.huawei.ReadingHeartRateController;
import cn.ralbeno.jsjk.model.po.HWReadingHeartRatePO;
import cn.ralbeno.jsjk.utils.LogUtil;

import com.google.gson.Gson;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;

/**
 * 实时心率读取实现
 */
public class ReadingHeartRateControllerImpl implements ReadingHeartRateController {

    @Override
    public void startReadingHeartRate(Context context) {
        HiHealthDataStore.startReadingHeartRate(context, new HiRealTimeListener() {
            @Override
            public void onResult(int resultCode) {
                LogUtil.i("ReadingHeartRate onResult state:" + resultCode, true);
            }

            @Override
            public void onChange(int resultCode, String value) {
                LogUtil.i("startReadingHeartRate onChange resultCode: " + resultCode + " value: " + value);
                // Only result code 0 is parsed: Gson reads the value string as JSON into
                // HWReadingHeartRatePO, which is then logged. Other codes are logged raw, as the
                // line above shows.
                if (resultCode == 0) {
                    HWReadingHeartRatePO heartRatePO = new Gson().fromJson(value, HWReadingHeartRatePO.class);
                    LogUtil.i("ReadingHeartRatePO : " + heartRatePO);
                }
            }
        });
    }

    @Override
    public void stopReadingHeartRate(Context context) {
        HiHealthDataStore.stopReadingHeartRate(context, new HiRealTimeListener() {
            @Override
            public void onResult(int resultCode) {
                LogUtil.i("stopReadingHeartRate onResult state:" + resultCode);
            }

            // This listener ignores updates, so only the stop status is logged.
            @Override
            public void onChange(int resultCode, String value) {

            }
        });
    }

}
