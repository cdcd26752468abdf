/*
 * Reacts to connection status codes from the wearable SDK. On status 0 with a saved address it
 * broadcasts offline and reconnects to that address. On status 2 it saves the controller's address
 * and resets the cached battery to 0. A background thread then broadcasts online, sets the
 * listeners, requests the battery and fetches auto-measure settings from the server. A successful
 * fetch replaces the static list that BreathingRateChangeListener later reads, then asks the
 * controller for data.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.device.DeviceController;
import cn.ralbeno.jsjk.controller.service.device.impl.DeviceControllerImpl;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.BluetoothStatusEnum;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.task.DeviceReconnectTask;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.SendBroadcastUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BleConnectStateListener implements com.yc.utesdk.listener.BleConnectStateListener {

    /**
     * Shared with BreathingRateChangeListener. It stays empty until the first successful fetch and
     * is replaced as a whole on each success, so a reader that runs before then finds nothing and
     * returns.
     */
    public static List<DevicePO> deviceAutoMeasureList = new ArrayList<>();

    // 监听蓝牙状态
    @Override
    public void onConnecteStateChange(int statusCode) {

        // 蓝牙断开且之前保存过蓝牙地址时，重新连接
        if (statusCode == 0 && StrUtil.isNotBlank(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac())) {
            LogUtil.i("优创亿蓝牙已断开", true);
            ToastUtil.showToast(MyApplication.context, "蓝牙已断开");
            // 更新蓝牙状态
            SendBroadcastUtil.updateBluetoothStatus(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac(), BluetoothStatusEnum.OFFLINE.getValue());
            YouChuangController youChuangController = new YouChuangControllerImpl();
            // Reconnects to the same saved address that was just broadcast as offline.
            youChuangController.connect(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
        } else if (2 == statusCode) {
            YouChuangController youChuangController = new YouChuangControllerImpl();
            // Resetting the battery to 0 makes breathing uploads leave the battery field unset
            // until DeviceBatteryListener caches a new reading.
            SPUtil.getInstance(MyApplication.context).setYouChuangBattery(0);
            // The address is saved before the thread starts, so the online broadcast inside the
            // thread reads the current device's address.
            SPUtil.getInstance(MyApplication.context).setYouChuangBluetoothMac(youChuangController.getDeviceAddress());
            LogUtil.i("优创亿蓝牙已连接", true);
            ToastUtil.showToast(MyApplication.context, "蓝牙已连接");
            // The follow-up work runs off the callback thread in a fixed order: status broadcast,
            // then setting listeners, then the battery request, then the settings fetch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 更新蓝牙状态
                    SendBroadcastUtil.updateBluetoothStatus(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac(), BluetoothStatusEnum.ON_LINE.getValue());
                    youChuangController.setListener();
                    // 获取电量值
                    DeviceReconnectTask deviceReconnectTask = new DeviceReconnectTask();
                    deviceReconnectTask.getYouChuangBatteryTask();
                    // 获取设备自动测量频率
                    getAutoMeasureInterval(youChuangController);
                }
            }).start();
        }

        // Logged for every status code, including codes that neither branch handles.
        LogUtil.e("优创监听蓝牙状态" + statusCode, true);
    }

    /**
     * 获取设备测量频率
     * @param youChuangController 管理对象
     */
    private void getAutoMeasureInterval(YouChuangController youChuangController) {

        DeviceController deviceController = new DeviceControllerImpl();

        RequestDeviceVO requestDeviceVO = new RequestDeviceVO();
        // The settings request is scoped to this fixed model id.
        requestDeviceVO.setModelId("ycy01");

        // 获取自动测量设置信息
        deviceController.getAutoMeasureInterval(MyApplication.context, new IHttpBaseListener() {
            // The request progress hooks are left empty; the outcome is handled only by the
            // callback below.
            @Override
            public void beforeHttpRequest(String url) {
            }
            @Override
            public void inHttpProcess(String url) {
            }
            @Override
            public void afterHttpResponse(String url, boolean isSuccess, int code, String message, boolean fromCache) {
            }
        }, new BaseCallback() {
            @Override
            public void success(Object data, String message) {
                // Unchecked cast, so the callback must deliver a List of DevicePO. getData is
                // requested only after the shared list has been replaced.
                deviceAutoMeasureList = (List<DevicePO>) data;
                youChuangController.getData();
            }

            @Override
            public void empty(String message) {
                // An empty response keeps the previous list and does not call getData.
                LogUtil.i("优创亿请求设备频率数据为空", true);
            }

            @Override
            public void error(int code, Object data, String message, String disc) {
                // A failed request also keeps the previous list and does not request data.
                LogUtil.i("优创亿请求设备频率数据失败", true);
            }
        }, requestDeviceVO);
    }
}
