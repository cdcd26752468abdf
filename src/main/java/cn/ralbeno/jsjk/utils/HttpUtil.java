/*
 * Sends ECG content to a remote analysis endpoint and turns the result into a hex command string
 * for the watch. The endpoint base, signing key and organization code come from configMap, and
 * each falls back to an empty string when its key is absent. An EcgDTO is filled up front from
 * SPUtil with battery, Bluetooth MAC and time, so any failure report carries device details. On
 * success the analysis codes are encoded into one frame, sent through commonInterfaceSdkToBle, and
 * the raw code list is returned. Other outcomes, except a missing content entry, send the fixed
 * string "0xA502ff", log, push the flagged EcgDTO through WebSocketUtil and return an empty
 * string.
 */
package cn.ralbeno.jsjk.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.ConfigKeyEnum;
import cn.ralbeno.jsjk.model.dto.EcgDTO;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

public class HttpUtil {
    /**
     * Post请求
     * @param map 用于存放请求参数以及心电数据
     * @param configMap 配置项（算法地址、算法密钥、机构编码）
     */
    public static String post(Map<String, Object> map, Map<String,String> configMap) throws IOException {
        String algoUrl = "";
        String algoKey = "";
        String orgCard = "";
        if (ObjectUtil.isNotNull(configMap.get(ConfigKeyEnum.algo_url.getValue()))) {
            algoUrl = configMap.get(ConfigKeyEnum.algo_url.getValue());
        }
        if (ObjectUtil.isNotNull(configMap.get(ConfigKeyEnum.algo_key.getValue()))) {
            algoKey = configMap.get(ConfigKeyEnum.algo_key.getValue());
        }
        if (ObjectUtil.isNotNull(configMap.get(ConfigKeyEnum.orgCard.getValue()))) {
            orgCard = configMap.get(ConfigKeyEnum.orgCard.getValue());
        }
        YouChuangController youChuangController = new YouChuangControllerImpl();
        URL url; // 创建请求对象需要的入参URL类
        EcgDTO ecgDTO = new EcgDTO();
        // The battery is set only when it is non-null and non-zero; otherwise the DTO keeps its
        // own default.
        if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getYouChuangBattery()) && SPUtil.getInstance(MyApplication.context).getYouChuangBattery() != 0) {
            ecgDTO.setBattery(SPUtil.getInstance(MyApplication.context).getYouChuangBattery());
        }
        ecgDTO.setIdentity(SPUtil.getInstance(MyApplication.context).getYouChuangBluetoothMac());
        ecgDTO.setMonitorTime(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        HttpURLConnection conn; //http请求
        // The path is appended to algoUrl with no separator, so the configured base must end with
        // its own slash. With an empty base the spec has no protocol and new URL throws
        // MalformedURLException, which leaves the method.
        url = new URL(algoUrl + "algm/getway/algorithm/getEcgHr");// url便是请求的url连接请求
        conn = (HttpURLConnection) url.openConnection(); //创建请求对象
        conn.setRequestMethod("POST"); //设置请求方式，POST为提交；GET为获取
        conn.setDoOutput(true); //写请求体前须开启输出
        conn.setRequestProperty("Content-Type", "application/json");//设置内容类型
        conn.setRequestProperty("orgCard", orgCard); //设置机构编码
        // When content is missing, the method returns an empty string before any request is sent.
        // Nothing is sent to the watch or the websocket in that case.
        Object content = map.get("content"); //从map集合中获取content键所对应的值
        //如果内容为空说明参数不正确
        if (ObjectUtil.isNull(content)) {
            //参数异常
            return "";
        }
        // The sign is computed over the hutool JSON of content alone, while the body sent below is
        // Gson's serialization of the whole map.
        conn.setRequestProperty("sign", EcgUtil.getSign(JSONUtil.toJsonStr(content), algoKey)); //设置SIGN
        //将最终请求实体转化为json字符串
        String inputText = new Gson().toJson(map);
        OutputStream os = null; //输出流
        int responseCode;
        String responseText;
        try {
            //http连接获取输出流
            os = conn.getOutputStream();
            //输出流写入请求入参
            os.write(inputText.getBytes("UTF-8"));
            //正常情况下，状态码为200
            responseCode = conn.getResponseCode();
            //获取返回message
            String responseMessage = conn.getResponseMessage();
            //获取返回内容
            InputStream inputStream = conn.getInputStream();
            //将字节流转化为字符串
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // HttpURLConnection.getInputStream throws for 4xx and 5xx statuses, so those statuses
            // land in the catch block rather than the non-200 branch further down.
            responseText = reader.lines().collect(Collectors.joining("\n"));
        } catch (Exception e) {
            // Any failure while writing or reading notifies the watch, logs, and reports the error
            // with the device details.
            youChuangController.commonInterfaceSdkToBle("0xA502ff");
            LogUtil.e("请求心电解析发生异常"+e.getMessage(),true);
            ecgDTO.setException(true);
            ecgDTO.setExceptionMsg("请求心电解析发生异常"+e.getMessage());
            WebSocketUtil.sendData(ecgDTO);
            return "";
        } finally {
            conn.disconnect();//结束后断开连接
            if (os != null) {
                os.flush();
                os.close();
            }
        }
        // Only HTTP 200 is parsed; any other status that did not throw is reported in the final
        // else.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            //表示正常情况，进行取值判断
            JSONObject resObj = JSONUtil.parseObj(responseText);
            // code and hrSQA are compared through toString, so a numeric 0 and the string "0" both
            // match.
            String code = resObj.get("code").toString();
            if ("0".equals(code)) {//请求顺利
                // 获取业务相关的业务数据
                JSONObject data = resObj.getJSONObject("data");
                //心电分析的质量
                String hrSqa = data.get("hrSQA").toString();
                //0心电质量良好、1信号弱、2信号噪声大
                if ("0".equals(hrSqa)) {
                    LogUtil.i("优创亿心电解析成功",true);
                    //成功
                    //心电编码
                    Object hrCode = data.get("hrCode");
                    LogUtil.i("优创亿心电原始数据"+ hrCode.toString(),true);
                    Object heartRateArchiving = data.get("heartRateArchiving");
                    // Codes and names are split on commas and paired by index. nameArr needs at
                    // least as many entries as hrCodeArr, or nameArr[i] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] hrCodeArr = hrCode.toString().split(",");
                    String[] nameArr = heartRateArchiving.toString().split(",");
                    StringBuilder sb = new StringBuilder();
                    //数量
                    int codeLength = hrCodeArr.length;
                    // Count field, two uppercase hex digits: counts below 16 are zero-padded, e.g.
                    // 3 codes give "0xA5020003" and 12 give "0xA502000C"; 20 gives "0xA5020014".
                    if (codeLength < 16) {
                        sb.append("0xA502000" + Integer.toHexString(codeLength).toUpperCase());
                    } else {
                        sb.append("0xA50200" + Integer.toHexString(codeLength).toUpperCase());
                    }
                    //每项依次为 编码 , 名称字节长度 , 名称各字符的十六进制
                    for (int i = 0; i < hrCodeArr.length; i++) {
                        // Each code must parse as a decimal int, or NumberFormatException leaves
                        // the method. Codes are two hex digits, e.g. 7 gives "07", 11 gives "0B".
                        Integer codeValue = Integer.parseInt(hrCodeArr[i]);
                        if (codeValue < 16) {
                            sb.append("0" + Integer.toHexString(codeValue).toUpperCase());
                        } else {
                            sb.append(Integer.toHexString(codeValue).toUpperCase());
                        }

                        String name = nameArr[i];
                        // The length field counts GBK bytes, so a two-character Chinese name gives
                        // 4, written as "04".
                        int length = name.getBytes(Charset.forName("GBK")).length;
                        if (length < 16) {
                            sb.append("0" + Integer.toHexString(length).toUpperCase());
                        } else {
                            sb.append(Integer.toHexString(length).toUpperCase());
                        }
                        // Each char's UTF-16 value is appended in unpadded hex: 'A' gives "41".
                        // Tracing codes "3,17" with names "AB,C" gives "0xA5020002", then "03"
                        // "02" "4142", then "11" "01" "43".
                        for (char aChar : name.toCharArray()) {
                            sb.append(Integer.toHexString(aChar).toUpperCase());
                        }
                    }
                    LogUtil.i("发送心电解析结果至手表："+sb,true);
                    //发送给手表
                    youChuangController.commonInterfaceSdkToBle(sb.toString());
                    // Returns the raw comma-separated code list, for example "3,17", not the hex
                    // frame.
                    return hrCode.toString();
                } else if ("1".equals(hrSqa)) {
                    //信号弱
                    youChuangController.commonInterfaceSdkToBle("0xA502ff");
                    // The three non-zero quality branches differ only in the suffix of the
                    // reported message.
                    LogUtil.e("优创亿心电解析失败,状态码：" + hrSqa,true);
                    ecgDTO.setException(true);
                    ecgDTO.setExceptionMsg("心电解析失败,状态码：" + hrSqa + "信号弱");
                    WebSocketUtil.sendData(ecgDTO);
                } else if ("2".equals(hrSqa)) {
                    //信号噪声大
                    youChuangController.commonInterfaceSdkToBle("0xA502ff");
                    LogUtil.e("优创亿心电解析失败,状态码：" + hrSqa,true);
                    ecgDTO.setException(true);
                    ecgDTO.setExceptionMsg("心电解析失败,状态码：" + hrSqa + "信号噪声大");
                    WebSocketUtil.sendData(ecgDTO);
                } else {
                    youChuangController.commonInterfaceSdkToBle("0xA502ff");
                    LogUtil.e("优创亿心电解析失败,状态码：" + hrSqa,true);
                    ecgDTO.setException(true);
                    ecgDTO.setExceptionMsg("心电解析失败,状态码：" + hrSqa);
                    WebSocketUtil.sendData(ecgDTO);
                }
            } else {
                // A service code other than "0" is reported with that code, and data is never
                // read.
                youChuangController.commonInterfaceSdkToBle("0xA502ff");
                LogUtil.e("优创亿心电解析失败,状态码："+resObj.get("code").toString(),true);
                ecgDTO.setException(true);
                ecgDTO.setExceptionMsg("心电解析失败,状态码："+resObj.get("code").toString());
                WebSocketUtil.sendData(ecgDTO);
            }
        } else {
            // Here the message carries the HTTP status instead of a service code.
            youChuangController.commonInterfaceSdkToBle("0xA502ff");
            LogUtil.e("心电解析异常",true);
            ecgDTO.setException(true);
            ecgDTO.setExceptionMsg("心电解析异常,请求状态："+responseCode);
            WebSocketUtil.sendData(ecgDTO);
        }
        // Every failure branch inside the 200 case falls through to this empty result.
        return "";
    }
}
