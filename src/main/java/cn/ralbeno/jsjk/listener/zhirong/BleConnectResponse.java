/*
 * Shows the raw Bluetooth connection code from the yc BT SDK as a toast, with one shared INSTANCE
 * passed wherever the SDK needs the callback.
 */
package cn.ralbeno.jsjk.listener.zhirong;

import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.utils.ToastUtil;

public class BleConnectResponse implements com.yucheng.ycbtsdk.response.BleConnectResponse {
    public static final BleConnectResponse INSTANCE = new BleConnectResponse();
    @Override
    public void onConnectResponse(int code) {
        ToastUtil.showToast(MyApplication.context, "当前蓝牙状态：" + code);
    }
}
