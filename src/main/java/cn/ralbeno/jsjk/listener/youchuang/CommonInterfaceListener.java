/*
 * Receives raw frames that the device sends through the SDK's common interface. A frame that
 * passed the check is turned into an uppercase hex string and matched against
 * YouChuangBleToSdkEnum. Only wearing and release frames are forwarded, as a wearing-status
 * command over the WebSocket with the saved address. They also trigger a broadcast telling the
 * home web view to send the wearing status.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.enums.FunctionTypeEnum;
import cn.ralbeno.jsjk.enums.NetCmdEnum;
import cn.ralbeno.jsjk.enums.WebViewTypeEnum;
import cn.ralbeno.jsjk.enums.YouChuangBleToSdkEnum;
import cn.ralbeno.jsjk.manager.SendBroadcastManager;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.dto.CmdInfoDTO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonInterfaceListener implements com.yc.utesdk.listener.CommonInterfaceListener {

    /**
     * 通用接口触发：Sdk-->Ble结果报告
     */
    @Override
    public void onCommonInterfaceSdkToBle(int type) {

    }

    /**
     * 通用接口触发：Ble-->Sdk结果报告
     */
    @Override
    public void onCommonInterfaceBleToSdk(int type, byte[] bytes) {
        // Only type 3 carries data that is used; type 4 is logged and every other type is ignored.
        switch (type) {
            case 3: {
                // 接收数据校验完成
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two uppercase digits, e.g. bytes 0x0A and 0xFF give
                    // "0AFF". The formatter treats a negative byte as its unsigned value, so no
                    // sign appears.
                    sb.append(String.format("%02X", b));
                }

                String value = sb.toString();
                LogUtil.i("发送数据到 sdk 完成，校验成功，" + value, true);
                bleToSdk(value);
                break;
            }
            case 4: {
                // 接收数据校验失败
                LogUtil.e("发送数据到 sdk 完成，但是校验失败", true);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * 设备发送到手机时的通用方法
     *
     * @param value 数据
     */
    private void bleToSdk(String value) {

        // 设置接口地址
        CmdInfoDTO cmdInfoDTO = new CmdInfoDTO();
        // Built up front, but sent only in the wearing and release branch.
        cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_WEARING_STATUS);
        // The lookup matches the whole hex string; a frame not in the enum gives null and nothing
        // is sent.
        YouChuangBleToSdkEnum enumObject = YouChuangBleToSdkEnum.getEnumByValue(value);

        // 当枚举为佩戴状态【佩戴】或【摘戴】时发送
        if (ObjectUtil.isNotNull(enumObject)) {
            switch (enumObject) {
                case WEARING:
                case RELEASE:
                    LogUtil.i("发送佩戴状态" + enumObject.getDisc(), true);
                    Map<String, Object> map = new HashMap<>();
                    map.put("identity", SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
                    map.put("wearStatus", enumObject.getValue());
                    cmdInfoDTO.setData(map);
                    WebSocketUtil.send(cmdInfoDTO);
                    // The broadcast carries only the view and function types, not the status value
                    // itself.
                    SendBroadcastManager sendBroadcastManager = new SendBroadcastManagerImpl();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("webViewType", WebViewTypeEnum.HOME.getValue());
                    jsonObject.putOpt("functionType", FunctionTypeEnum.SEND_WEARING_STATUS.getValue());
                    sendBroadcastManager.homeWebView(jsonObject.toString());
                    break;

                default:
                    break;
            }
        }
    }
}
