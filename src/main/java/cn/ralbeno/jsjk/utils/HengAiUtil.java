/*
 * Wraps a blood-pressure algorithm service that is called over synchronous JSON HTTP with hutool's
 * HttpRequest. getHengAiToken must succeed first: it posts the person's profile and, on a
 * status:true answer, stores data.token in SPUtil. Every other call reads that stored token back
 * through token() and sends it in the "token" header. getBloodPressure, calibration and model
 * build a map body and share post(), while sink is the only GET. These four return the raw
 * HttpResponse, so the caller checks the status and parses the status/data/error envelope. They
 * block for up to TIMEOUT, so they belong off the main thread.
 */
package cn.ralbeno.jsjk.utils;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.model.po.MonitorPersonPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 恒爱血压算法服务（同步请求）。接口均相对baseUrl，JSON请求体，请求头token为已保存的令牌：
 * POST /token 获取令牌，POST /bp 血压解析，POST /calibration 数据标定，POST /model 生成模型，GET /sink 获取下发模型；
 * 应答为 {"status":true,"data":…} 或 {"status":false,"error_code":…,"error_message":…}
 */
public class HengAiUtil {

    /**
     * 服务地址
     */
    public static String baseUrl = "http://hengai.invalid";

    /**
     * Milliseconds passed to hutool's timeout, so both connecting and reading may take up to 15 s.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 获取令牌并保存，用户以设备标识区分（被监护人无标识时用已连接的优创设备地址）
     */
    public static boolean getHengAiToken(MonitorPersonPO po) {
        SPUtil spUtil = SPUtil.getInstance(MyApplication.context);
        Map<String, Object> body = new HashMap<>();
        // The identity is used as user_id unless it is blank (null, empty or whitespace); then the
        // saved getYouChuangBluetoothMac value is sent, which SPUtil returns as "" when unset.
        body.put("user_id", StrUtil.blankToDefault(po.getIdentity(), spUtil.getYouChuangBluetoothMac()));
        body.put("sex", po.getSex());
        body.put("age", po.getAge());
        body.put("height", po.getHeight());
        body.put("weight", po.getWeight());
        try {
            HttpResponse response = HttpRequest.post(baseUrl + "/token")
                    .body(JSONUtil.toJsonStr(body), "application/json").timeout(TIMEOUT).execute();
            // A non-200 status fails without reading the body, and any previously stored token is
            // left untouched.
            if (HttpStatus.HTTP_OK != response.getStatus()) {
                LogUtil.e("恒爱获取token失败，请求状态：" + response.getStatus(), true);
                return false;
            }
            JSONObject json = JSONUtil.parseObj(response.body());
            // A token counts only when status is true and data.token is non-blank; a false or
            // missing status gives null, which leads to the error branch that logs error_code and
            // error_message (either may print as null).
            String token = json.getBool("status", false) ? json.getByPath("data.token", String.class) : null;
            if (StrUtil.isBlank(token)) {
                LogUtil.e("恒爱获取token失败：" + json.getStr("error_code") + "，" + json.getStr("error_message"), true);
                return false;
            }
            spUtil.setHengAiToken(token);
            return true;
        } catch (Exception e) {
            LogUtil.e("恒爱获取token异常：" + e.getMessage(), true);
            return false;
        }
    }

    /**
     * 血压解析
     */
    public static HttpResponse getBloodPressure(List<Integer> ppg, String startTime, String endTime) {
        Map<String, Object> body = new HashMap<>();
        body.put("ppg", ppg);
        body.put("start_time", startTime);
        body.put("end_time", endTime);
        return post("/bp", body);
    }

    /**
     * 数据标定
     */
    public static HttpResponse calibration(List<Integer> ppg, String sbp, String dbp, int category) {
        Map<String, Object> body = new HashMap<>();
        body.put("ppg", ppg);
        body.put("sbp", sbp);
        body.put("dbp", dbp);
        body.put("category", category);
        return post("/calibration", body);
    }

    /**
     * 生成模型
     */
    public static HttpResponse model() {
        return post("/model", new HashMap<>());
    }

    /**
     * 获取下发模型
     */
    public static HttpResponse sink() {
        return HttpRequest.get(baseUrl + "/sink").header("token", token()).timeout(TIMEOUT).execute();
    }

    /**
     * Shared by the POST endpoints; the map is serialised to JSON (model's empty map gives "{}")
     * and the stored token is attached. Unlike getHengAiToken, exceptions from execute reach the
     * caller.
     */
    private static HttpResponse post(String path, Map<String, Object> body) {
        return HttpRequest.post(baseUrl + path).header("token", token())
                .body(JSONUtil.toJsonStr(body), "application/json").timeout(TIMEOUT).execute();
    }

    /**
     * The token is read from preferences on every call, so one saved later by getHengAiToken is
     * used at once; before any is saved the header is sent empty.
     */
    private static String token() {
        return StrUtil.nullToEmpty(SPUtil.getInstance(MyApplication.context).getHengAiToken());
    }
}
