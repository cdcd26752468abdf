/*
 * Declares the app's server calls. Each takes a header map, then usually a request object or a
 * single string key, then an RxJava 1 Subscriber. The methods return nothing, so results reach the
 * caller only through that subscriber as an HttpResultBean wrapping the typed payload.
 * Implementations decide how headers and bodies become HTTP requests.
 */
package cn.ralbeno.jsjk.net;

import cn.ralbeno.jsjk.model.HttpResultBean;
import cn.ralbeno.jsjk.model.po.DevicePO;
import cn.ralbeno.jsjk.model.po.HWBloodOxygenPO;
import cn.ralbeno.jsjk.model.po.HWHeartRatePO;
import cn.ralbeno.jsjk.model.po.LoginPO;
import cn.ralbeno.jsjk.model.po.MonitorPersonPO;
import cn.ralbeno.jsjk.model.po.RequestSysConfigPO;
import cn.ralbeno.jsjk.model.vo.request.AppVO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;
import cn.ralbeno.jsjk.model.vo.request.RequestLogVO;
import cn.ralbeno.jsjk.model.vo.request.RequestLoginVO;
import cn.ralbeno.jsjk.model.vo.request.RequestPayVO;
import cn.ralbeno.jsjk.model.vo.request.RequestSysConfigVO;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Subscriber;

/**
 OkHttp将文件类型上传文件请求抽象成MultipartBody
 */
public interface AppAction {
    /**
     * The Boolean payload carries the server's answer for this login-related request.
     */
    void sendCode(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<Boolean>> subscriber);

    /**
     * smsLogin and refreshToken both yield a LoginPO, so one result handler can serve both.
     */
    void smsLogin(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<LoginPO>> subscriber);

    void refreshToken(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<LoginPO>> subscriber);

    void loginExit(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<Boolean>> subscriber);

    void updateVersion(Map<String, String> headers, AppVO body, Subscriber<HttpResultBean<Boolean>> subscriber);

    /**
     * Takes no body; the headers are the only request input.
     */
    void isCompletion(Map<String, String> headers, Subscriber<HttpResultBean<Boolean>> subscriber);

    /**
     * This method and the two identity lookups below take a bare string key instead of a body
     * object.
     */
    void isMonitorExist(Map<String, String> headers, String monitorId, Subscriber<HttpResultBean<String>> subscriber);

    // 上传文件，Part：文件的部分
    void upload(Map<String, String> headers, MultipartBody.Part part, Subscriber<HttpResultBean<String>> subscriber);

    void getMonitorPersonInfoByIdentity(Map<String, String> headers, String uniqueCode, Subscriber<HttpResultBean<MonitorPersonPO>> subscriber);

    void getIsFirstConnect(Map<String, String> headers, String uniqueCode, Subscriber<HttpResultBean<Boolean>> subscriber);

    /**
     * The payload is a list, which may be empty when no config entries match.
     */
    void selectSysConfigList(Map<String, String> headers, RequestSysConfigVO body, Subscriber<HttpResultBean<List<RequestSysConfigPO>>> subscriber);

    //更新设备离线状态
    void updateDeviceOffline(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<String>> subscriber);

    //删除、换绑设备并更新离线状态
    void updateDeviceOfflineDelete(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<String>> subscriber);

    //获取Ap的自动测量间隔时间
    void getAutoMeasureInterval(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<List<DevicePO>>> subscriber);

    //获取设备列表
    void list(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<List<DevicePO>>> subscriber);

    /**
     * Health readings are passed as PO objects rather than request VOs.
     */
    void addHeartRate(Map<String, String> headers, HWHeartRatePO hwHeartRatePO, Subscriber<HttpResultBean<Boolean>> subscriber);

    void addBloodOxygen(Map<String, String> headers, HWBloodOxygenPO hwBloodOxygenPO, Subscriber<HttpResultBean<Boolean>> subscriber);

    void addMonitorLog(Map<String, String> headers, RequestLogVO body, Subscriber<HttpResultBean<Boolean>> subscriber);

    /**
     * The payload is an untyped map, so callers must cast each value they read.
     */
    void getUserAgreement(Map<String, String> headers, String articleTypeKey, Subscriber<HttpResultBean<Map<String, Object>>> subscriber);

    /**
     * Whatever the server creates comes back as a single String payload.
     */
    void tradeCreate(Map<String, String> headers, RequestPayVO temp, Subscriber<HttpResultBean<String>> subscriber);
}
