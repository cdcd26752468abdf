package cn.ralbeno.jsjk.net;

import cn.ralbeno.jsjk.constant.UrlConstant;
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 后台接口（Retrofit），对象参数以JSON请求体提交，单个字符串参数以查询参数提交
 */
public interface NetService {

    @POST(UrlConstant.URL_SEND_CODE)
    Observable<HttpResultBean<Boolean>> sendCode(@HeaderMap Map<String, String> headers, @Body RequestLoginVO body);

    @POST(UrlConstant.URL_SNS_LOGIN)
    Observable<HttpResultBean<LoginPO>> smsLogin(@HeaderMap Map<String, String> headers, @Body RequestLoginVO body);

    @POST(UrlConstant.URL_REFRESH_TOKEN)
    Observable<HttpResultBean<LoginPO>> refreshToken(@HeaderMap Map<String, String> headers, @Body RequestLoginVO body);

    @POST(UrlConstant.URL_LOGIN_EXIT)
    Observable<HttpResultBean<Boolean>> loginExit(@HeaderMap Map<String, String> headers, @Body RequestLoginVO body);

    @POST(UrlConstant.URL_UPDATE_VERSION)
    Observable<HttpResultBean<Boolean>> updateVersion(@HeaderMap Map<String, String> headers, @Body AppVO body);

    @GET(UrlConstant.URL_IS_COMPLETION)
    Observable<HttpResultBean<Boolean>> isCompletion(@HeaderMap Map<String, String> headers);

    @GET(UrlConstant.URL_GET_MONITORED_PERSON_BY_ID)
    Observable<HttpResultBean<String>> isMonitorExist(@HeaderMap Map<String, String> headers, @Query("id") String id);

    @Multipart
    @POST(UrlConstant.URL_UPLOAD)
    Observable<HttpResultBean<String>> upload(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    @GET(UrlConstant.URL_GET_MONITORED_PERSON_BY_IDENTITY)
    Observable<HttpResultBean<MonitorPersonPO>> getMonitorPersonInfoByIdentity(@HeaderMap Map<String, String> headers, @Query("identity") String identity);

    @GET(UrlConstant.URL_GET_IS_FIRST_CONNECT)
    Observable<HttpResultBean<Boolean>> getIsFirstConnect(@HeaderMap Map<String, String> headers, @Query("identity") String identity);

    @POST(UrlConstant.URL_SELECT_SYS_CONFIG_LIST)
    Observable<HttpResultBean<List<RequestSysConfigPO>>> selectSysConfigList(@HeaderMap Map<String, String> headers, @Body RequestSysConfigVO body);

    @POST(UrlConstant.URL_UPDATE_DEVICE_OFFLINE)
    Observable<HttpResultBean<String>> updateDeviceOffline(@HeaderMap Map<String, String> headers, @Body RequestDeviceVO body);

    @POST(UrlConstant.URL_UPDATE_DEVICE_DELETE_OFFLINE)
    Observable<HttpResultBean<String>> updateDeviceOfflineDelete(@HeaderMap Map<String, String> headers, @Body RequestDeviceVO body);

    @POST(UrlConstant.URL_DEVICE_FREQUENCY)
    Observable<HttpResultBean<List<DevicePO>>> getAutoMeasureInterval(@HeaderMap Map<String, String> headers, @Body RequestDeviceVO body);

    @POST(UrlConstant.URL_SELECT_DEVICE_LIST)
    Observable<HttpResultBean<List<DevicePO>>> list(@HeaderMap Map<String, String> headers, @Body RequestDeviceVO body);

    @POST(UrlConstant.URL_ADD_HEART_RATE)
    Observable<HttpResultBean<Boolean>> addHeartRate(@HeaderMap Map<String, String> headers, @Body HWHeartRatePO body);

    @POST(UrlConstant.URL_ADD_BLOOD_OXYGEN)
    Observable<HttpResultBean<Boolean>> addBloodOxygen(@HeaderMap Map<String, String> headers, @Body HWBloodOxygenPO body);

    @POST(UrlConstant.URL_ADD_MONITOR_LOG)
    Observable<HttpResultBean<Boolean>> addMonitorLog(@HeaderMap Map<String, String> headers, @Body RequestLogVO body);

    @GET(UrlConstant.URL_GET_USER_AGREEMENT)
    Observable<HttpResultBean<Map<String, Object>>> getUserAgreement(@HeaderMap Map<String, String> headers, @Query("articleTypeKey") String articleTypeKey);

    @POST(UrlConstant.URL_TRADE_CREATE)
    Observable<HttpResultBean<String>> tradeCreate(@HeaderMap Map<String, String> headers, @Body RequestPayVO body);
}
