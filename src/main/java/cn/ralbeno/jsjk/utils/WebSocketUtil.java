/*
 * Connects app data to the WebSocket client held by WebSocketManager. Outgoing sensor readings are
 * stamped with the last saved GPS fix, wrapped in a CmdInfoDTO with a command enum and serialized
 * with a shared Gson. Incoming CmdInfoDTO messages are dispatched by command to
 * WebSocketReceiveManagerImpl, the YouChuang device controller, or a delayed HTTP fetch. Every
 * send needs an existing, open client. Otherwise the message is dropped without retry.
 */
package cn.ralbeno.jsjk.utils;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.NetCmdEnum;
import cn.ralbeno.jsjk.enums.PayEnum;
import cn.ralbeno.jsjk.manager.WebSocketManager;
import cn.ralbeno.jsjk.manager.WebSocketReceiveManager;
import cn.ralbeno.jsjk.manager.impl.WebSocketReceiveManagerImpl;
import cn.ralbeno.jsjk.model.dto.BloodOxygenDTO;
import cn.ralbeno.jsjk.model.dto.BloodPressureDTO;
import cn.ralbeno.jsjk.model.dto.CmdInfoDTO;
import cn.ralbeno.jsjk.model.dto.EcgDTO;
import cn.ralbeno.jsjk.model.dto.GpsDTO;
import cn.ralbeno.jsjk.model.dto.HeartRateDTO;
import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.model.dto.RespiratoryRateDTO;
import cn.ralbeno.jsjk.model.dto.WebSocketHeartDTO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.socket.WebSocketClient;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

/**
 * WebSocket相关的工具类
 */
public class WebSocketUtil<T> {
    /**
     * Shared by every method, both for serializing outgoing envelopes and for re-reading incoming
     * payloads.
     */
    private static Gson gson = new Gson();

    /*
    *
    * 发送数据
    *
    * */
    public static <T>void sendData(T data){
        // When data is none of the five sensor types below, the command stays unset and the data
        // is still sent.
        CmdInfoDTO<T> cmdInfoDTO = new CmdInfoDTO<>();

        //提前把经纬度获取出来
        GpsDTO gpsDTO=  SPUtil.getInstance(MyApplication.context).getGps();

        // 通过 instanceof 判断数据类型
        if (data instanceof HeartRateDTO) {
            cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_HEART_RATE);
            //向data中插入经纬度信息
            HeartRateDTO heartRateDTO= (HeartRateDTO) data;

            // A null fix leaves the reading's position fields as they were. The same rule holds in
            // each sensor branch below.
            if(ObjectUtil.isNotNull(gpsDTO)){
                heartRateDTO.setPositionTime(gpsDTO.getPositionTime());
                heartRateDTO.setLatitude(gpsDTO.getLatitude());
                heartRateDTO.setLongitude(gpsDTO.getLongitude());
            }

        }else if (data instanceof BloodPressureDTO) {
            cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_BLOOD_PRESSURE);
            BloodPressureDTO bloodPressureDTO= (BloodPressureDTO) data;
            //向data中插入经纬度信息
            if(ObjectUtil.isNotNull(gpsDTO)){
                bloodPressureDTO.setPositionTime(gpsDTO.getPositionTime());
                bloodPressureDTO.setLatitude(gpsDTO.getLatitude());
                bloodPressureDTO.setLongitude(gpsDTO.getLongitude());
            }

        }else if (data instanceof BloodOxygenDTO) {
            cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_BLOOD_OXYGEN);
            BloodOxygenDTO bloodOxygenDTO= (BloodOxygenDTO) data;
            //向data中插入经纬度信息
            if(ObjectUtil.isNotNull(gpsDTO)){
                bloodOxygenDTO.setPositionTime(gpsDTO.getPositionTime());
                bloodOxygenDTO.setLatitude(gpsDTO.getLatitude());
                bloodOxygenDTO.setLongitude(gpsDTO.getLongitude());
            }

        }else if (data instanceof RespiratoryRateDTO) {
            cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_RESPIRATORY_RATE);
            RespiratoryRateDTO respiratoryRateDTO= (RespiratoryRateDTO) data;
            //向data中插入经纬度信息
            if(ObjectUtil.isNotNull(gpsDTO)){
                respiratoryRateDTO.setPositionTime(gpsDTO.getPositionTime());
                respiratoryRateDTO.setLatitude(gpsDTO.getLatitude());
                respiratoryRateDTO.setLongitude(gpsDTO.getLongitude());
            }

        } else if (data instanceof EcgDTO){
            cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_ECG);
            EcgDTO ecgDTO= (EcgDTO) data;
            // 向ECG数据中插入经纬度信息
            if(ObjectUtil.isNotNull(gpsDTO)){
                ecgDTO.setPositionTime(gpsDTO.getPositionTime());
                ecgDTO.setLatitude(gpsDTO.getLatitude());
                ecgDTO.setLongitude(gpsDTO.getLongitude());
            }

        }

        // The reading was changed in place before serialization, so the caller's object also
        // carries the copied position.
        cmdInfoDTO.setData(data);

        String str=gson.toJson(cmdInfoDTO);

        WebSocketClient webSocketClient= WebSocketManager.getInstance().getWebSocketClient();
        // When the client is missing or closed, nothing is sent and nothing is thrown. Unlike
        // send(), this method does not catch exceptions from the client's send.
        if(ObjectUtil.isNotNull(webSocketClient)){
            if(webSocketClient.isOpen()){
                webSocketClient.send(str);
            }
        }
    }

    /*
    *
    * 接收数据
    *
    * */
    public static void receiveData(CmdInfoDTO cmdInfoDTO){
        // A new receive manager is built for each message. A null command would throw
        // NullPointerException at the switch.
        WebSocketReceiveManager webSocketReceiveManager = new WebSocketReceiveManagerImpl();
        switch (cmdInfoDTO.getNetCmdEnum()){

            case CMD_DELETE_DEVICE:
                // The payload is serialized back to JSON and read again, so it ends up as a
                // RequestDeviceVO whatever object getData holds.
                String str=gson.toJson(cmdInfoDTO.getData());
                RequestDeviceVO requestDeviceVO=gson.fromJson(str, RequestDeviceVO.class);
                webSocketReceiveManager.deviceDelete(requestDeviceVO);
                break;
            case CMD_ALIPAY_ORDER_SUCCESS:
                PayDTO payDTO=new PayDTO();
                // The Alipay order payload is passed on unparsed as its string form, tagged
                // ALI_PAY.
                String aliStr = cmdInfoDTO.getData().toString();
                payDTO.setPayType(PayEnum.ALI_PAY.getValue());
                payDTO.setStr(aliStr);
                webSocketReceiveManager.tradeCreate(payDTO);
                break;
            case CMD_WE_CHAT_ORDER_SUCCESS:
                // The WeChat payload's string form must be JSON that fits PayDTO. The pay type is
                // set after parsing, so it overrides any value in the payload.
                PayDTO payDTO2=gson.fromJson(cmdInfoDTO.getData().toString(), PayDTO.class);
                payDTO2.setPayType(PayEnum.WX_PAY.getValue());
                webSocketReceiveManager.tradeCreate(payDTO2);
                break;
            case CMD_ALIPAY_PAY_SUCCESS:
                JSONObject jsonObject = JSONUtil.parseObj(cmdInfoDTO.getData());
                // Both keys must be present. A missing key makes get return null, and toString
                // then throws.
                webSocketReceiveManager.aliPaySuccess(jsonObject.get("webViewType").toString(),jsonObject.get("url").toString());
                break;
            case CMD_MEASURE_BLOOD_PRESSURE:
                webSocketReceiveManager.measureBloodPressure(JSONUtil.parseObj(cmdInfoDTO.getData()).get("modelId").toString());
                break;
            case CMD_SEND_RFS:
                YouChuangControllerImpl youChuangController =new YouChuangControllerImpl();
                // Resets the device through the controller. No payload fields are read.
                youChuangController.deviceFactoryDataReset();
                break;
            case CMD_DISTRIBUTE_MODEL:
                // 启动定时器
                Timer timer = new Timer();
                // The fetch runs on the Timer's own background thread 10000 ms later, not on the
                // caller's thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 一次性任务，执行后结束定时器线程
                        timer.cancel();
                        // The timer was cancelled just above, so this one-shot run is its last and
                        // its thread exits once the run ends.
                        try {
                            //获取下发模型
                            HttpResponse response = HengAiUtil.sink();

                            int code= response.getStatus();
                            String body = response.body();

                            // Any status other than 200 is only logged and the body is not parsed.
                            if(HttpStatus.HTTP_OK != code){
                                //请求下发模型失败
                                LogUtil.e("获取下发模型失败-未知错误",true);
                            }else{
                                //获取结果
                                JSONObject jsonObject = JSONUtil.parseObj(body);
                                Object status = jsonObject.get("status");
                                // status must be a Boolean. A missing key gives null, unboxing
                                // throws, and the catch below logs it.
                                if((Boolean)status){
                                    LogUtil.e("获取下发模型成功，"+ "设备地址：" +SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac(),true);
                                    //向设备发送校准模型信息
                                    String modelCode = jsonObject.getJSONObject("data").getStr("model_code");

                                    YouChuangControllerImpl youChuangController =new YouChuangControllerImpl();
                                    // The model code string is sent to the device as bytes in the
                                    // platform default charset, which is UTF-8 on Android.
                                    youChuangController.sendElbsCalibrationModel(modelCode.getBytes());
                                }else{
                                    LogUtil.e("恒爱获取下发模型发生异常!状态码："+jsonObject.get("error_code").toString()
                                            +"，"
                                            +"异常信息"+jsonObject.get("error_message").toString()
                                            +"，"
                                            +"设备地址："+SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac(),true);
                                }
                            }
                        } catch (Exception e) {
                            // 网络异常或返回内容不完整，只记日志
                            LogUtil.e("获取下发模型发生异常" + e.getMessage(), true);
                        }
                    }
                }, 10000); // 延迟10秒执行
                break;
            // Commands without a case are ignored.
            default:
                break;

        }
    }

    /*
    *
    * 发送心跳，一次性方法
    *
    * */
    public static void sendHeart(){
        // No heartbeat is sent until login info is stored, because the token is read from it.
        if(ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getLoginInfo())){
            WebSocketHeartDTO webSocketHeartDTO =new WebSocketHeartDTO();
            webSocketHeartDTO.setToken(SPUtil.getInstance(MyApplication.context).getLoginInfo().getAccessToken());
            // 创建控制器
            YouChuangControllerImpl youChuangController = new YouChuangControllerImpl();
            //判断设备是否已经链接
            if(youChuangController.isConnect()){
                //已经链接，设置一下蓝牙地址
                webSocketHeartDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
            }else{
                // When no device is connected, the identity is an empty string rather than the
                // stored MAC.
                webSocketHeartDTO.setIdentity("");
            }

            CmdInfoDTO<Object> cmdInfoDTO = new CmdInfoDTO<Object>();
            cmdInfoDTO.setNetCmdEnum(NetCmdEnum.CMD_HEART);
            cmdInfoDTO.setData(webSocketHeartDTO);
            // This goes through send(), so a closed or missing socket drops the heartbeat and send
            // errors are only logged.
            send(cmdInfoDTO);
        }
    }


    /*
    *
    * 发送
    *
    * */
    public static void send(CmdInfoDTO cmdInfoDTO){
        // Unlike sendData, errors from serialization or from the client are caught and logged
        // together with the command. The message is not retried.
        WebSocketClient webSocketClient= WebSocketManager.getInstance().getWebSocketClient();
        try {
            if(ObjectUtil.isNotNull(webSocketClient)){
                if(webSocketClient.isOpen()){
                    webSocketClient.send(gson.toJson(cmdInfoDTO));
                }
            }
        }catch (Exception e){
            LogUtil.e("websocket发送消息异常，指令为："+cmdInfoDTO+",异常信息为"+e.getMessage(),true);
        }

    }


}
