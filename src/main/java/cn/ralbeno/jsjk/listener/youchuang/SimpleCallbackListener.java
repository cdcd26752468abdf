/*
 * Logs the outcome of two ute SDK commands: status 29 (restart) and status 12 (device time sync).
 * Success is logged at info and failure at error. Any other status is ignored.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.ralbeno.jsjk.utils.LogUtil;

/**
 * 回调
 */
public class SimpleCallbackListener implements com.yc.utesdk.listener.SimpleCallbackListener {

    @Override
    public void onSimpleCallback(boolean success, int status) {
        if (success) {
            switch (status) {
                case 29 -> LogUtil.i("优创亿重启成功", true);
                case 12 -> LogUtil.i("优创同步设备时间", true);
            }
        } else {
            switch (status) {
                case 29 -> LogUtil.e("优创亿重启失败", true);
                case 12 -> LogUtil.e("优创同步设备时间失败", true);
            }
        }
    }

}
