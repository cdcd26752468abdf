/*
 * Handles the SDK's blood-pressure callbacks by turning device status codes and PPG samples into
 * logs, device commands and WebSocket messages. onElbpStatus acts on each code, and for some codes
 * it schedules a command two seconds later on a one-shot Timer. onElbpPpgRealTime appends live
 * samples to the static ppgList; the status handler resets that list and, when debug mode closes,
 * stores its contents as a comma-joined string. onElbpPpgDataSyncSuccess flattens each synced
 * record and passes it, with a one-minute window, to analysisBloodPressure. That method gets
 * systolic and diastolic values through HengAiUtil, writes them back to the device and forwards
 * them.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import android.os.Build;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.BloodPressureCalibrationTypeEnum;
import cn.ralbeno.jsjk.enums.DataTypeEnum;
import cn.ralbeno.jsjk.enums.ExceptionEnum;
import cn.ralbeno.jsjk.enums.NetCmdEnum;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.dto.BloodPressureDTO;
import cn.ralbeno.jsjk.model.dto.CmdInfoDTO;
import cn.ralbeno.jsjk.model.dto.ExceptionDTO;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.model.po.MonitorPersonPO;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.google.gson.Gson;
import com.yc.utesdk.bean.ElbpBleMiddleInfo;
import com.yc.utesdk.bean.ElbpBlePpgInfo;
import com.yc.utesdk.bean.ElbpMiddleDataInfo;
import com.yc.utesdk.bean.ElbpPpgDataInfo;
import com.yc.utesdk.ble.open.DeviceMode;
import com.yc.utesdk.ble.open.UteBleConnection;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class ElbpListener implements com.yc.utesdk.listener.ElbpListener {

    /**
     * Static, so every instance shares one buffer. It is replaced by a fresh list on status code
     * 6, on code 11 and on both outcomes of code 12, so samples only build up between those
     * points.
     */
    public static List<Integer> ppgList = new ArrayList<Integer>();

    Gson gson = new Gson();

    @Override
    public void onElbpStatus(boolean success, int code) {
        // Fetched once per callback; the Timer tasks below capture this reference and use it two
        // seconds later.
        UteBleConnection uteBleConnection = new YouChuangControllerImpl().getBleConnection();

        if (success) {
            // Codes without a case, in either branch, match nothing and do nothing.
            switch (code) {
                case 1: {// 设备正在采样
                    LogUtil.i("设备正在采样，不同步历史血压数据");
                    break;
                }
                case 4: {// 开始采样
                    LogUtil.i("开始采样", true);
                    break;
                }
                case 5: {// 开始测量血压
                    LogUtil.i("开始测量血压");
                    break;
                }
                case 10: {// 采样脱手
                    LogUtil.e("采样脱手", true);
                    break;
                }
                case 9: {// 采样超时
                    LogUtil.e("采样超时", true);
                    break;
                }
                case 8: {// 中断采样
                    LogUtil.e("中断采样", true);
                    break;
                }
                case 11: {// 调试模式成功
                    // Opening debug mode starts a new sample collection and drops any earlier
                    // samples.
                    ppgList = new ArrayList<>();
                    LogUtil.i("打开调试模式成功");
                    break;
                }
                case 12: {// 调试模式关闭
                    LogUtil.i("关闭调试模式成功");
                    // Joins the collected samples with commas: [512, 498, 530] becomes
                    // "512,498,530", and an empty list gives an empty string.
                    String ppg = ppgList.stream().map(input -> Objects.toString(input)).collect(Collectors.joining(","));
                    SPUtil.getInstance(MyApplication.context).setHengAiPPG(ppg);// 采样点
                    // Calibration is reported as started only after the samples are stored; the
                    // buffer is then cleared for the next run.
                    new SendBroadcastManagerImpl().bloodPressureCalibration(true, BloodPressureCalibrationTypeEnum.start_calibration.getValue());
                    ppgList = new ArrayList<>();
                    break;
                }
                case 14: {// 设置血压频率成功
                    LogUtil.i("设置血压频率成功", true);
                    // Waits 2000 ms before turning on automatic oxygen measurement. The task
                    // cancels its own Timer first, so the timer thread ends after this single run.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 一次性任务，执行后结束定时器线程
                            timer.cancel();
                            // 设备支持时开启血氧自动测量
                            if (DeviceMode.isHasFunction_9(4096)) {
                                List<DevicePO> deviceList;
                                // Only the first deviceAutoMeasureList entry whose monitor type is
                                // SPO2 is used; if there is none, the task returns without sending
                                // anything.
                                deviceList = BleConnectStateListener.deviceAutoMeasureList.stream().filter(f -> f.getMonitorTypeKey().equals(DataTypeEnum.SPO2.getValue())).collect(Collectors.toList());
                                if (ObjectUtil.isEmpty(deviceList)) {
                                    return;
                                }
                                DevicePO devicePO = deviceList.get(0);
                                // The interval is divided by 60 with integer truncation: 300
                                // becomes 5, 90 becomes 1, and anything below 60 becomes 0.
                                uteBleConnection.oxygenAutomaticTest(true, devicePO.getIntervalTime().intValue() / 60);
                            }
                        }
                    }, 2000);
                    break;
                }
                case 19: {// 下发模型成功
                    LogUtil.i("下发模型成功");
                    // Tells the server the model was delivered, with the stored Bluetooth MAC as
                    // payload.
                    CmdInfoDTO baseDTO = new CmdInfoDTO<>();
                    baseDTO.setData(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
                    baseDTO.setNetCmdEnum(NetCmdEnum.CMD_DISTRIBUTE_MODEL_SUCCESS);
                    WebSocketUtil.send(baseDTO);
                    break;
                }
                case 15: {// 模块已激活
                    LogUtil.i("恒爱血压模块已激活", true);
                    // Uses the same one-shot 2000 ms Timer pattern as code 14, but reads the
                    // BLOOD_PRESSURE entry and sets the blood-pressure sampling interval.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 一次性任务，执行后结束定时器线程
                            timer.cancel();
                            List<DevicePO> deviceList = BleConnectStateListener.deviceAutoMeasureList.stream().filter(f -> f.getMonitorTypeKey().equals(DataTypeEnum.BLOOD_PRESSURE.getValue())).collect(Collectors.toList());
                            if (ObjectUtil.isEmpty(deviceList)) {
                                return;
                            }
                            DevicePO devicePO = deviceList.get(0);
                            // The last argument uses the same truncating division by 60 as the
                            // oxygen interval.
                            uteBleConnection.setElbpSamplingInterval(1, true, devicePO.getIntervalTime().intValue() / 60);
                        }
                    }, 2000);
                    break;
                }
                case 16: {// 模块未激活
                    LogUtil.i("恒爱血压模块未激活", true);
                    // An inactive module triggers an activation request straight away.
                    uteBleConnection.activeElbsAlgorithm();
                    break;
                }
                case 17: {// 模块激活成功
                    LogUtil.i("恒爱血压模块激活成功", true);
                    break;
                }
                case 18: {// 模块激活失败
                    LogUtil.e("恒爱血压模块激活失败", true);
                    break;
                }
                case 7: {// 血压回调
                    LogUtil.i("接收到血压回调，发送16进制：0xA4FA01");
                    String data = "0xA4FA01";
                    byte[] datas = new byte[3];
                    // Each pass reads two hex characters starting at index 2, 4 and 6, which skips
                    // the "0x" prefix. The parsed value is narrowed to a byte, so values above 127
                    // wrap to negative. The string needs at least 8 characters or substring
                    // throws.
                    for (int i = 0; i < 3; i++) {
                        int begin = i * 2 + 2;
                        String s = data.substring(begin, begin + 2);//解析2字节当成16进制1个字节
                        datas[i] = (byte) (Integer.parseInt(s, 16));
                    }
                    // The three parsed bytes go to the device as a raw command.
                    uteBleConnection.commonInterfaceSdkToBle(datas);
                    break;
                }
                case 6: {// 采样成功
                    LogUtil.i("采样成功", true);
                    ppgList = new ArrayList<>();// 每次血压监测，开始监测前初始化存放数据的数组
                    break;
                }
            }
        } else {
            switch (code) {
                case 4: {// 开启采样失败
                    LogUtil.e("开启采样失败", true);
                    break;
                }
                case 11: {// 打开调试模式失败
                    LogUtil.e("打开调试模式失败", true);
                    break;
                }
                case 12: {// 关闭调试模式失败
                    LogUtil.e("关闭调试模式失败", true);
                    // On a failed close, the collected samples are thrown away instead of saved,
                    // and the calibration broadcast reports failure.
                    ppgList = new ArrayList<>();
                    new SendBroadcastManagerImpl().bloodPressureCalibration(false, BloodPressureCalibrationTypeEnum.start_calibration.getValue());
                    break;
                }
                case 14: {// 设置血压频率失败
                    LogUtil.e("设置血压频率失败", true);
                    break;
                }
                case 19: {// 下发模型失败
                    LogUtil.i("下发模型失败", true);
                    break;
                }
            }
        }
    }

    @Override
    public void onElbpAlgorithmVersion(boolean success, String version) {

    }

    @Override
    public void onElbpPpgDataSyncing() {

    }

    @Override
    public void onElbpPpgDataSyncFail() {

    }

    @Override
    public void onElbpPpgRealTime(ElbpPpgDataInfo elbpPpgDataInfo) {
        // 判断token是否已经保存，若无则获取
        if (StrUtil.isBlank(SPUtil.getInstance(MyApplication.context).getHengAiToken())) {
            // Passes an empty MonitorPersonPO. If the token fetch fails, an exception message
            // stamped with the current time is sent and this batch of samples is dropped rather
            // than buffered.
            if (!HengAiUtil.getHengAiToken(new MonitorPersonPO())) {// 未保存token，执行获取逻辑并存储
                // 不成功，发送异常通知
                CmdInfoDTO baseDTO = new CmdInfoDTO<>();
                baseDTO.setNetCmdEnum(NetCmdEnum.CMD_EXCEPTION);
                ExceptionDTO exceptionDTO = new ExceptionDTO();
                exceptionDTO.setType(ExceptionEnum.BLOOD_PRESSURE.getValue());
                exceptionDTO.setContent("获取token失败");
                exceptionDTO.setTime(new Date());
                baseDTO.setData(exceptionDTO);
                WebSocketUtil.send(baseDTO);
                return;
            }
        }
        List<Integer> ppgDataList = elbpPpgDataInfo.getPpgDataList();
        // Samples are appended to the shared buffer in arrival order; the buffer is only emptied
        // when onElbpStatus replaces it.
        ppgList.addAll(ppgDataList);
    }

    // 解析血压数据
    private void analysisBloodPressure(List<Integer> ppgList, String startTime, String endTime) {
        // Every outcome sends a BloodPressureDTO through WebSocketUtil.sendData: either with sbp
        // and dbp, or with the exception flag set and a message.
        BloodPressureDTO bloodPressureDTO = new BloodPressureDTO();// 创建血压DTO
        // Battery is attached only when the stored value is non-null and non-zero, so a zero
        // reading is left out of the message.
        if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0) {// 设置电量信息
            bloodPressureDTO.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
        }
        bloodPressureDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());// 蓝牙mac地址
        bloodPressureDTO.setMonitorTime(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));// 监测时间
        // 调用恒爱接口获取血压
        HttpResponse httpResponse;
        try {
            // Any exception from the request ends the method here, after an exception message is
            // sent.
            httpResponse = HengAiUtil.getBloodPressure(ppgList, startTime, endTime);
        } catch (Exception e) {
            String msg = "请求解析血压异常:" + e.getMessage();
            LogUtil.e(msg, true);
            bloodPressureDTO.setException(Boolean.TRUE);// 是否异常
            bloodPressureDTO.setExceptionMsg(msg);// 异常消息
            WebSocketUtil.sendData(bloodPressureDTO);
            return;
        }
        int status = httpResponse.getStatus();// 请求的状态码
        String body = httpResponse.body();
        // Only HTTP 200 goes on to parsing the body; any other status is reported with its code.
        if (!(HttpStatus.HTTP_OK == status)) {// 请求失败
            LogUtil.e("恒爱数据解析接口请求失败", true);
            bloodPressureDTO.setException(Boolean.TRUE);// 是否异常
            bloodPressureDTO.setExceptionMsg("血压数据解析接口请求失败,状态码:" + status);// 异常消息
            WebSocketUtil.sendData(bloodPressureDTO);
        } else {
            JSONObject bean = JSONUtil.parseObj(body);
            // The body's "status" field chooses between the success data and the
            // error_code/error_message pair.
            Boolean bloodPressureStatus = (Boolean) bean.get("status");
            if (bloodPressureStatus) {
                JSONObject data = bean.getJSONObject("data");
                Integer sbp = data.getInt("sbp");
                Integer dbp = data.getInt("dbp");

                UteBleConnection uteBleConnection = new YouChuangControllerImpl().getBleConnection();
                // Writes the result back to the device, stamped with the current time as
                // yyyyMMddHHmmss.
                uteBleConnection.setElbpDataToDevice(true, DateUtil.format(new Date(), "yyyyMMddHHmmss"), sbp, dbp);

                // A new DTO is built for the success message, so its monitor time is set only on
                // Android O and above, where LocalDateTime is available.
                bloodPressureDTO = new BloodPressureDTO();// 创建血压DTO
                if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0) {// 设置电量信息
                    bloodPressureDTO.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
                }
                bloodPressureDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());// 蓝牙mac地址
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    bloodPressureDTO.setMonitorTime(DateUtil.formatLocalDateTime(LocalDateTime.now()));// 监测时间
                }
                bloodPressureDTO.setSbp(sbp);
                bloodPressureDTO.setDbp(dbp);
                WebSocketUtil.sendData(bloodPressureDTO);
                LogUtil.i("恒爱血压解析成功");

                // 距上次测量请求10分钟内得到的数据视为有效，作为测量结果返回
                Long measureBloodPressureTimeLast = SPUtil.getInstance(MyApplication.context).getMeasureBloodPressureTimeLast();
                // A stored time of null or 0 means no measurement request is pending, so the
                // result goes out only as an ordinary data message.
                if (ObjectUtil.isNotNull(measureBloodPressureTimeLast) && 0 != measureBloodPressureTimeLast) {
                    Duration duration = Duration.ofMillis(DateTime.now().getTime() - measureBloodPressureTimeLast);
                    // toMinutes truncates, so an elapsed 10 min 59 s still counts as 10 and is
                    // accepted. A gap of 11 minutes or more, or a negative gap, is logged as
                    // invalid.
                    if ((duration.toMinutes() >= 0 && duration.toMinutes() <= 10)) {
                        LogUtil.i("有效数据");
                        CmdInfoDTO baseDTO = new CmdInfoDTO<>();
                        baseDTO.setData(bloodPressureDTO);
                        baseDTO.setNetCmdEnum(NetCmdEnum.CMD_MEASURE_BLOOD_PRESSURE_RETURN);
                        WebSocketUtil.send(baseDTO);
                        // Setting the request time back to 0 means only the first result inside
                        // the window answers the request.
                        SPUtil.getInstance(MyApplication.context).setMeasureBloodPressureTimeLast(0l);
                    } else {
                        LogUtil.e("无效数据", true);
                    }
                }

            } else {
                // Both fields are converted with toString and appear in the log and in the
                // exception message.
                Object error_code = bean.get("error_code");// 异常码
                Object error_message = bean.get("error_message");// 异常信息
                LogUtil.e("恒爱血压发生异常!状态码：" + error_code.toString() + "，异常信息" + error_message.toString(), true);
                bloodPressureDTO.setException(Boolean.TRUE);// 是否异常
                bloodPressureDTO.setExceptionMsg("血压解析异常!状态码：" + error_code.toString() + "，异常信息" + error_message.toString());
                WebSocketUtil.sendData(bloodPressureDTO);
            }
        }
    }

    @Override
    public void onElbpPpgDataSyncSuccess(List<ElbpBlePpgInfo> elbpBlePpgInfos) {
        String mac = SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac();
        LogUtil.i("收到血压数据回调" + mac);
        for (ElbpBlePpgInfo elbpBlePpgInfo : elbpBlePpgInfos) {
            // The current clock second is appended to the record's start date to form the text
            // that is parsed below with yyyyMMddHHmmss.
            String startTimeText = elbpBlePpgInfo.getStartDate() + DateUtil.second(new Date());// 测量的开始时间
            // 判断token是否已经保存，若无则获取
            if (StrUtil.isBlank(SPUtil.getInstance(MyApplication.context).getHengAiToken())) {
                // The token is checked once per record. A failed fetch sends an exception stamped
                // with that record's start time and skips only that record.
                if (!HengAiUtil.getHengAiToken(new MonitorPersonPO())) {// 未保存token，执行获取逻辑并存储
                    // 不成功，发送异常通知
                    CmdInfoDTO baseDTO = new CmdInfoDTO<>();
                    baseDTO.setNetCmdEnum(NetCmdEnum.CMD_EXCEPTION);
                    ExceptionDTO exceptionDTO = new ExceptionDTO();
                    exceptionDTO.setType(ExceptionEnum.BLOOD_PRESSURE.getValue());
                    exceptionDTO.setContent("获取token失败");
                    exceptionDTO.setTime(DateUtil.parse(startTimeText, "yyyyMMddHHmmss"));
                    baseDTO.setData(exceptionDTO);
                    WebSocketUtil.send(baseDTO);
                    continue;
                }
            }
            List<Integer> ppgList2 = new ArrayList<>();
            // ppgDataList holds lists of samples; they are flattened, in order, into one list for
            // the request.
            elbpBlePpgInfo.ppgDataList.stream().forEach(f -> ppgList2.addAll(f));
            //开始时间
            DateTime startDate = DateUtil.parse(startTimeText, "yyyyMMddHHmmss");
            // 结束时间
            DateTime endDate = DateUtil.offsetMinute(startDate, 1);
            // The window is exactly one minute: a start of 10:15:30 gives an end of 10:16:30, and
            // both are passed as yyyy-MM-dd HH:mm:ss.
            analysisBloodPressure(ppgList2, DateUtil.format(startDate, "yyyy-MM-dd HH:mm:ss"), DateUtil.format(endDate, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void onElbpMiddleDataSyncFail() {

    }

    @Override
    public void onElbpMiddleRealTime(List<ElbpMiddleDataInfo> list) {
        System.out.println();
    }

    @Override
    public void onElbpMiddleDataSyncSuccess(List<ElbpBleMiddleInfo> list) {

    }

    @Override
    public void onElbpMiddleDataSyncing() {

    }
}
