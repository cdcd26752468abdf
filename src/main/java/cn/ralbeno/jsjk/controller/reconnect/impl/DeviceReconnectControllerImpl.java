/*
 * Reads two saved Bluetooth MAC addresses through the SPUtil singleton, using the application-wide
 * context rather than one from a caller. It then tests the first address with StrUtil.isNotBlank,
 * which rejects null, empty and whitespace-only strings.
 */
package cn.ralbeno.jsjk.controller.reconnect.impl;

import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.reconnect.DeviceReconnectController;
import cn.ralbeno.jsjk.utils.SPUtil;

public class DeviceReconnectControllerImpl implements DeviceReconnectController {
    @Override
    public void reconnect() {
        String mEdanMac = SPUtil.getInstance(MyApplication.context).getDaShengBluetoothMac();
        String mErHuMac = SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac();
        if(StrUtil.isNotBlank(mEdanMac)){

        }

    }
}
