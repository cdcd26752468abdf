/*
 * Handles incoming device, payment and measurement commands. deviceDelete compares the command's
 * identity with the Bluetooth MAC stored in SPUtil for the command's model. On a match it
 * broadcasts an offline status through SendBroadcastUtil. tradeCreate forwards the payment payload
 * as a local broadcast. aliPaySuccess opens a page and shows a toast. measureBloodPressure stamps
 * the current time and then starts a measurement on the matching device controller. No fields are
 * kept, and stored values are reread on every call.
 */
package cn.ralbeno.jsjk.manager.impl;

import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.BluetoothStatusEnum;
import cn.ralbeno.jsjk.manager.SendBroadcastManager;
import cn.ralbeno.jsjk.manager.WebSocketReceiveManager;
import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.SendBroadcastUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;

public class WebSocketReceiveManagerImpl implements WebSocketReceiveManager {
    @Override
    public void deviceDelete(RequestDeviceVO requestDeviceVO) {
        // This is a switch on a String, so a null modelId throws NullPointerException. A model id
        // matching no case does nothing.
        switch (requestDeviceVO.getModelId()) {
            case "ds01":     //大圣设备
                // The blank check comes first, so a model with no stored MAC never matches. equals
                // is case-sensitive: a stored "AA:BB" and an identity of "aa:bb" would not match,
                // and no broadcast would be sent.
                if (StrUtil.isNotBlank(SPUtil.getInstance(MyApplication.context).getDaShengBluetoothMac())
                        && SPUtil.getInstance(MyApplication.context).getDaShengBluetoothMac().equals(requestDeviceVO.getIdentity())) {
                    // The stored MAC passed here equals the command's identity, since the
                    // condition just checked it.
                    SendBroadcastUtil.updateBluetoothStatusDelete(SPUtil.getInstance(MyApplication.context).getDaShengBluetoothMac(), BluetoothStatusEnum.OFFLINE.getValue());
                }
                break;
            case "ycy01":   //优创亿血压仪
                LogUtil.i("校验是否删除优创亿设备", true);
                if (StrUtil.isNotBlank(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac())
                        && SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac().equals(requestDeviceVO.getIdentity())) {
                    LogUtil.i("删除优创亿设备", true);
                    SendBroadcastUtil.updateBluetoothStatusDelete(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac(), BluetoothStatusEnum.OFFLINE.getValue());
                } else {
                    // The stored MAC is logged twice, followed by the identity, so a mismatch can
                    // be read from the log.
                    LogUtil.i("不删除优创亿设备，原因：" + SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac() + "," + SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac() + "," + requestDeviceVO.getIdentity(), true);
                }
                break;
            case "zr01":     //智容设备
                if (StrUtil.isNotBlank(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac())
                        && SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac().equals(requestDeviceVO.getIdentity())) {
                    SendBroadcastUtil.updateBluetoothStatusDelete(SPUtil.getInstance(MyApplication.context).getZhiRongBluetoothMac(), BluetoothStatusEnum.OFFLINE.getValue());
                }
                break;
        }
    }

    @Override
    public void tradeCreate(PayDTO payDTO) {
        // A fresh instance per call is enough, because SendBroadcastManagerImpl holds no state.
        SendBroadcastManager sendBroadcastManager = new SendBroadcastManagerImpl();
        sendBroadcastManager.tradeCreate(payDTO);
    }

    @Override
    public void aliPaySuccess(String url, String title) {
        SendBroadcastUtil.h5Jump(url, title);
        ToastUtil.showToast(MyApplication.context, "支付成功");
    }

    @Override
    public void measureBloodPressure(String modelId) {
        // The timestamp is written before the switch, so it is updated even for model ids that
        // start no measurement.
        SPUtil.getInstance(MyApplication.context).setMeasureBloodPressureTimeLast(System.currentTimeMillis());
        // Only "ycy01" starts a measurement. Other ids only update the timestamp.
        switch (modelId) {
            case "ycy01":   //优创亿血压仪
                YouChuangControllerImpl youChuangController = new YouChuangControllerImpl();
                youChuangController.measureBloodPressure();
                break;
        }
    }
}
