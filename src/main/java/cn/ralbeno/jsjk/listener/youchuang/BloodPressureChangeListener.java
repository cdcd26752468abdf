/*
 * Receives blood pressure callbacks from the wearable SDK and only writes log entries; no reading
 * is stored or forwarded.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.ralbeno.jsjk.utils.LogUtil;

import com.yc.utesdk.bean.BloodPressureInfo;

import java.util.List;

public class BloodPressureChangeListener implements com.yc.utesdk.listener.BloodPressureChangeListener {

    /**
     * 血压检测状态回调
     *
     * @param isEnableMeasure 设置是否成功
     * @param status          0:未知
     *                        1:开始检测
     *                        2:检测完成
     *                        3:检测超时
     *                        4:检测错误
     */
    @Override
    public void onBloodPressureStatus(boolean isEnableMeasure, int status) {

        LogUtil.e("优创血压回调触发", true);

        // When enabling fails, the status code is logged raw instead of being switched on.
        if (isEnableMeasure) {
            // Codes outside 0 to 4 match no case and are ignored without a log entry.
            switch (status) {
                case 0:
                    //未知
                    break;
                case 1:
                    //开始检测
                    LogUtil.i("血压检测开始", true);
                    break;
                case 2:
                    //检测完成
                    LogUtil.i("血压检测结束", true);
                    break;
                case 3:
                    //检测超时
                    LogUtil.e("血压检测超时", true);
                    break;
                case 4:
                    //检测错误
                    LogUtil.e("血压检测错误", true);
                    break;

            }
        } else {
            LogUtil.e("血压检测开启失败" + status, true);
        }
    }

    @Override
    public void onBloodPressureRealTime(BloodPressureInfo bloodPressureInfo) {

        // The reading itself is neither logged nor sent; only the fact that the callback fired is
        // recorded.
        LogUtil.e("设备血压测试中，实时出值和测试结束回调", true);
    }

    @Override
    public void onBloodPressureSyncing() {

    }

    @Override
    public void onBloodPressureSyncSuccess(List<BloodPressureInfo> bloodPressureInfoList) {

        // Logs the same message as the real-time callback, and the synced list is not read.
        LogUtil.e("设备血压测试中，实时出值和测试结束回调", true);
    }

    @Override
    public void onBloodPressureSyncFail() {

    }
}
