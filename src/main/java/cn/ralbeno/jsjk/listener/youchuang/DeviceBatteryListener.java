/*
 * Handles battery query results from the SDK. A reading is cached in preferences, where breathing
 * uploads pick it up, and sent over the WebSocket as a battery command with the saved device
 * address.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.enums.NetCmdEnum;
import cn.ralbeno.jsjk.model.dto.CmdInfoDTO;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

public class DeviceBatteryListener implements com.yc.utesdk.listener.DeviceBatteryListener {

    @Override
    public void queryDeviceBatterySuccess(int battery) {

        // Cached before sending, so a nonzero reading replaces the 0 stored on connect and later
        // breathing uploads include it.
        SPUtil.getInstance(MyApplication.context).setYouChuangBattery(battery);
        CmdInfoDTO cmdInfoDTO = new CmdInfoDTO();
        // 设备电量指令
        cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_DEVICES_BATTERY);
        DevicePO data = new DevicePO();
        data.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
        // The battery level travels as a string inside DevicePO.
        data.setBattery(battery + "");
        cmdInfoDTO.setData(data);
        WebSocketUtil.send(cmdInfoDTO);
    }

    @Override
    public void queryDeviceBatteryFail() {

        // A failed query leaves the cached value unchanged and sends nothing.
        LogUtil.e("优创亿获取电量失败", true);
    }
}
