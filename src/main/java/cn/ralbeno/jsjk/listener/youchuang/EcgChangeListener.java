/*
 * Handles ECG callbacks from the wearable SDK: status changes are only logged, while each
 * real-time packet is turned into an analysis request and its result is pushed out. The sample
 * string is parsed into an int array and wrapped with the stored Bluetooth MAC. The three
 * algorithm config values are then fetched, and only after that fetch succeeds does a background
 * thread run ecgAnalysis. That method posts the samples, maps the returned comma-separated codes
 * to symptom values, and sends an EcgDTO over the websocket. The device MAC and battery are read
 * from SPUtil and are not held in fields.
 */
package cn.ralbeno.jsjk.listener.youchuang;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.sys.SysConfigController;
import cn.ralbeno.jsjk.controller.service.sys.impl.SysConfigControllerImpl;
import cn.ralbeno.jsjk.enums.ConfigKeyEnum;
import cn.ralbeno.jsjk.enums.EcgSymptomEnum;
import cn.ralbeno.jsjk.enums.YouChuangEcgEnum;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.dto.EcgDTO;
import cn.ralbeno.jsjk.model.po.RequestSysConfigPO;
import cn.ralbeno.jsjk.model.vo.request.RequestSysConfigVO;
import cn.ralbeno.jsjk.utils.HttpUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.yc.utesdk.bean.EcgInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Info:有创心电监听
 */
public class EcgChangeListener implements com.yc.utesdk.listener.EcgChangeListener {
    @Override
    public void onEcgStatus(boolean success, int status) {
        if (success) {
            // Only status codes 1, 2, 4 and 5 are logged; any other code passes through with no
            // effect.
            switch (status) {
                case 1:
                    LogUtil.i("开始测试心电成功", true);
                    break;
                case 2:
                    LogUtil.e("心电测试失败，数据异常", true);
                    break;
                case 4:
                    LogUtil.i("从脱手变为佩戴", true);
                    break;
                case 5:
                    LogUtil.i("从佩戴变为脱手", true);
                    break;
            }
        } else {
            // Logged whenever success is false, whatever the status value.
            LogUtil.e("心电错误", true);
        }
    }

    @Override
    public void onEcgRealTime(EcgInfo ecgInfo) {
        LogUtil.i("接收心电数据", true);
        String value = ecgInfo.getRealEcgValueArray();

        // Strips ".0" and the brackets before splitting, so "[12.0,-3.0,5.0]" becomes "12,-3,5".
        // Each sample keeps its sign, and the samples are expected to be whole numbers.
        String s = value.replace(".0", "")
                .replace("[", "")
                .replace("]", "");

        // An empty string still splits into one blank element, so the array length is never zero.
        String[] strings = s.split(",");
        int[] ints = new int[strings.length];

        for (int i = 0; i < strings.length; i++) {
            // Blank tokens leave their slot at 0, so sample positions are kept. A token that is
            // still not an integer, such as "12.5", makes parseInt throw NumberFormatException,
            // and the packet is dropped before any request is made.
            if (!StrUtil.isBlank(strings[i])) {
                ints[i] = Integer.parseInt(strings[i]);
            }
        }
        // The same value, 1, fills both fs and ecgId for every packet.
        Integer lianXi = 1;
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        content.put("fs", lianXi);
        content.put("ecgId", lianXi);
        content.put("ecg", ints);

        // The imei field carries the stored Bluetooth MAC, and that same MAC is later used as the
        // DTO identity.
        content.put("imei", SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
        params.put("timestamp", System.currentTimeMillis());
        params.put("content", content);

        String second = DateUtil.format(new Date(), "ss");
        // The seconds come from the phone clock when the packet arrives, not from the device.
        // getCalendarTime must supply the first 12 digits so that the total fits the 14-character
        // "yyyyMMddHHmmss" pattern parsed in ecgAnalysis.
        String startTime = ecgInfo.getCalendarTime() + second;

        // A new controller is built and the config is requested again for every real-time packet.
        // Nothing is cached between packets.
        SysConfigController sysConfigController = new SysConfigControllerImpl();
        RequestSysConfigVO requestSysConfigVO = new RequestSysConfigVO();
        List<String> list = new ArrayList<>();
        list.add(ConfigKeyEnum.algo_key.getValue());
        list.add(ConfigKeyEnum.algo_url.getValue());
        list.add(ConfigKeyEnum.orgCard.getValue());
        requestSysConfigVO.setConfigKeyList(list);

        // The HTTP lifecycle hooks do nothing; the result is handled only by the BaseCallback
        // below.
        sysConfigController.selectSysConfigList(MyApplication.context, new IHttpBaseListener() {
            @Override
            public void beforeHttpRequest(String tag) {

            }

            @Override
            public void inHttpProcess(String tag) {

            }

            @Override
            public void afterHttpResponse(String tag, boolean successful, int code, String msg, boolean showLoading) {

            }
        }, new BaseCallback() {
            @Override
            public void success(Object info, String flag) {
                // ecgAnalysis makes a blocking post, so it runs on a new thread instead of the
                // callback thread. params and startTime were captured before the config request
                // started.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This unchecked cast relies on the controller passing a List of
                        // RequestSysConfigPO on success.
                        List<RequestSysConfigPO> ecgConfigs = (List<RequestSysConfigPO>) info;
                        ecgAnalysis(ecgConfigs, params, startTime);
                    }
                }).start();


            }

            @Override
            public void empty(String flag) {
                // On an empty or failed config response, the packet is only logged and never
                // analysed.
                LogUtil.e("请求心电解析配置为空", true);
            }

            @Override
            public void error(int code, Object info, String msg, String flag) {
                LogUtil.e("请求心电解析配置发生错误", true);
            }
        }, requestSysConfigVO);
    }

    @Override
    public void onEcgRealTimeData(ArrayList<Double> list) {
        // Only the string-array callback feeds the analysis; this list is logged and then ignored.
        LogUtil.i("接收心电数据List", true);
    }

    /**
     * Sync progress, success and failure callbacks have no handling here.
     */
    @Override
    public void onEcgSyncing() {

    }

    @Override
    public void onEcgSyncSuccess(boolean success, int progress, List<EcgInfo> ecgListData) {

    }

    @Override
    public void onEcgSyncFail() {

    }

    @Override
    public void onEcgSamplingFrequency(int frequency, int lead) {
        // The frequency and lead values are not used.
        LogUtil.i("");
    }

    /**
     * @Info 处理解析后的返回结果
     */
    private void ecgAnalysis(List<RequestSysConfigPO> list, Map<String, Object> params, String startTime) {
        // Each of the three config keys is always put into the headers. A key that is missing from
        // the response maps to an empty string, and if a key appears more than once, its first
        // match wins.
        Map<String, String> headers = new HashMap<>();
        List<RequestSysConfigPO> algoKey = list.stream().filter(requestSysConfigPO -> requestSysConfigPO.getConfigKey().equals(ConfigKeyEnum.algo_key.getValue())).collect(Collectors.toList());
        if (ObjectUtil.isNotEmpty(algoKey)) {
            headers.put(ConfigKeyEnum.algo_key.getValue(), algoKey.get(0).getValue());
        } else {
            headers.put(ConfigKeyEnum.algo_key.getValue(), "");
        }
        List<RequestSysConfigPO> url = list.stream().filter(requestSysConfigPO -> requestSysConfigPO.getConfigKey().equals(ConfigKeyEnum.algo_url.getValue())).collect(Collectors.toList());
        if (ObjectUtil.isNotEmpty(url)) {
            headers.put(ConfigKeyEnum.algo_url.getValue(), url.get(0).getValue());
        } else {
            headers.put(ConfigKeyEnum.algo_url.getValue(), "");
        }
        List<RequestSysConfigPO> orgCard = list.stream().filter(requestSysConfigPO -> requestSysConfigPO.getConfigKey().equals(ConfigKeyEnum.orgCard.getValue())).collect(Collectors.toList());
        if (ObjectUtil.isNotEmpty(orgCard)) {
            headers.put(ConfigKeyEnum.orgCard.getValue(), orgCard.get(0).getValue());
        } else {
            headers.put(ConfigKeyEnum.orgCard.getValue(), "");
        }

        String ecgResult;
        try {
            // The algorithm URL reaches HttpUtil.post only through this headers map, under the
            // algo_url key.
            ecgResult = HttpUtil.post(params, headers);
        } catch (IOException e) {
            // A failed post is logged, and nothing is sent for this packet.
            LogUtil.e("请求心电解析发生异常" + e.getMessage(), true);
            return;
        }
        // A blank analysis result ends the thread without sending anything.
        if (StrUtil.isBlank(ecgResult)) {
            return;
        }
        EcgDTO ecgDTO = new EcgDTO();

        // Battery is set only when the stored value is non-null and non-zero; otherwise the DTO
        // leaves it unset.
        if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0) {
            ecgDTO.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
        }

        ecgDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
        // If startTime does not match the pattern, the parse throws, this thread ends, and nothing
        // is sent.
        ecgDTO.setMonitorTime(DateUtil.formatLocalDateTime(DateUtil.parseLocalDateTime(startTime, "yyyyMMddHHmmss")));
        StringBuffer ecggrade = new StringBuffer();
        // The result is read as comma-separated codes. Each code is translated on its own, in
        // order.
        String[] split = ecgResult.split(",");

        for (int i = 0; i < split.length; i++) {
            // 解析
            YouChuangEcgEnum ecgEnumByValue = YouChuangEcgEnum.getEnumByValue(split[i]);
            // Codes whose enum constant has no case below add nothing. For example, two recognised
            // codes followed by an unlisted one yield exactly two symptom values.
            switch (ecgEnumByValue) {
                case NORMAL:
                    ecggrade.append(EcgSymptomEnum.NORMAL_SINUS_RHYTHM.getValue() + ",");
                    break;
                case SINGLE_SHOT:
                    ecggrade.append(EcgSymptomEnum.SINGLE_SHOT.getValue() + ",");
                    break;
                case PPVC:
                    ecggrade.append(EcgSymptomEnum.PPVC.getValue() + ",");
                    break;
                case VENTRICULAR_BIGEMINY:
                    ecggrade.append(EcgSymptomEnum.VENTRICULAR_BIGEMINY.getValue() + ",");
                    break;
                case VENTRICULAR_TRIAD:
                    ecggrade.append(EcgSymptomEnum.VENTRICULAR_TRIAD.getValue() + ",");
                    break;
                case SINGLE_SHOT_UP:
                    ecggrade.append(EcgSymptomEnum.SINGLE_SHOT_UP.getValue() + ",");
                    break;
                case PPVC_UP:
                    ecggrade.append(EcgSymptomEnum.PPVC_UP.getValue() + ",");
                    break;
                case SUPRAVENTRICULAR_DYCARDIA:
                    ecggrade.append(EcgSymptomEnum.SUPRAVENTRICULAR_DYCARDIA.getValue() + ",");
                    break;
                case SUPRAVENTRICULAR_TRIAD:
                    ecggrade.append(EcgSymptomEnum.SUPRAVENTRICULAR_TRIAD.getValue() + ",");
                    break;
                case STOP_BO:
                    ecggrade.append(EcgSymptomEnum.SINUS_ARREST.getValue() + ",");
                    break;
                case ARRHYTHMIA:
                    ecggrade.append(EcgSymptomEnum.SUSPECTED_ARRHYTHMIA.getValue() + ",");
                    break;
                case TACHYCARDIA:
                    ecggrade.append(EcgSymptomEnum.S_EXTREME_TACHYCARDIA.getValue() + ",");
                    break;
                case BRADYCARDIA:
                    ecggrade.append(EcgSymptomEnum.S_EXTREME_BRADYCARDIA.getValue() + ",");
                    break;
            }
        }
        // Each append ends with a comma, so the last comma is the trailing one. For "A,B," this
        // gives "A,B". If nothing was appended, the index is -1 and ecgLevel becomes an empty
        // string.
        int lastIndexOf = ecggrade.lastIndexOf(",");
        if (lastIndexOf != -1) {
            ecggrade.deleteCharAt(lastIndexOf);
        }
        ecgDTO.setEcgLevel(ecggrade.toString());
        LogUtil.i("解析的心电结果" + ecggrade, true);
        // The DTO is sent even when ecgLevel is empty.
        WebSocketUtil.sendData(ecgDTO);
    }
}
