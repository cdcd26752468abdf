package cn.ralbeno.jsjk.net;

import android.content.Context;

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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台接口实现：在IO线程请求，在主线程回调
 */
public class AppActionImpl implements AppAction {

    private final Context context;
    private final NetService netService;

    private AppActionImpl(Context context) {
        this.context = context;
        this.netService = new ServiceGenerator(context, true).getNetService();
    }

    /**
     * 每次按当前保存的服务器地址创建
     */
    public static AppAction getInstance(Context context) {
        return new AppActionImpl(context);
    }

    private static <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void sendCode(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.sendCode(headers, body), subscriber);
    }

    @Override
    public void smsLogin(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<LoginPO>> subscriber) {
        request(netService.smsLogin(headers, body), subscriber);
    }

    @Override
    public void refreshToken(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<LoginPO>> subscriber) {
        request(netService.refreshToken(headers, body), subscriber);
    }

    @Override
    public void loginExit(Map<String, String> headers, RequestLoginVO body, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.loginExit(headers, body), subscriber);
    }

    @Override
    public void updateVersion(Map<String, String> headers, AppVO body, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.updateVersion(headers, body), subscriber);
    }

    @Override
    public void isCompletion(Map<String, String> headers, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.isCompletion(headers), subscriber);
    }

    @Override
    public void isMonitorExist(Map<String, String> headers, String monitorId, Subscriber<HttpResultBean<String>> subscriber) {
        request(netService.isMonitorExist(headers, monitorId), subscriber);
    }

    /**
     * 上传文件使用长超时
     */
    @Override
    public void upload(Map<String, String> headers, MultipartBody.Part part, Subscriber<HttpResultBean<String>> subscriber) {
        request(new ServiceGenerator(context, false).getNetService().upload(headers, part), subscriber);
    }

    @Override
    public void getMonitorPersonInfoByIdentity(Map<String, String> headers, String uniqueCode, Subscriber<HttpResultBean<MonitorPersonPO>> subscriber) {
        request(netService.getMonitorPersonInfoByIdentity(headers, uniqueCode), subscriber);
    }

    @Override
    public void getIsFirstConnect(Map<String, String> headers, String uniqueCode, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.getIsFirstConnect(headers, uniqueCode), subscriber);
    }

    @Override
    public void selectSysConfigList(Map<String, String> headers, RequestSysConfigVO body, Subscriber<HttpResultBean<List<RequestSysConfigPO>>> subscriber) {
        request(netService.selectSysConfigList(headers, body), subscriber);
    }

    @Override
    public void updateDeviceOffline(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<String>> subscriber) {
        request(netService.updateDeviceOffline(headers, body), subscriber);
    }

    @Override
    public void updateDeviceOfflineDelete(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<String>> subscriber) {
        request(netService.updateDeviceOfflineDelete(headers, body), subscriber);
    }

    @Override
    public void getAutoMeasureInterval(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<List<DevicePO>>> subscriber) {
        request(netService.getAutoMeasureInterval(headers, body), subscriber);
    }

    @Override
    public void list(Map<String, String> headers, RequestDeviceVO body, Subscriber<HttpResultBean<List<DevicePO>>> subscriber) {
        request(netService.list(headers, body), subscriber);
    }

    @Override
    public void addHeartRate(Map<String, String> headers, HWHeartRatePO hwHeartRatePO, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.addHeartRate(headers, hwHeartRatePO), subscriber);
    }

    @Override
    public void addBloodOxygen(Map<String, String> headers, HWBloodOxygenPO hwBloodOxygenPO, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.addBloodOxygen(headers, hwBloodOxygenPO), subscriber);
    }

    @Override
    public void addMonitorLog(Map<String, String> headers, RequestLogVO body, Subscriber<HttpResultBean<Boolean>> subscriber) {
        request(netService.addMonitorLog(headers, body), subscriber);
    }

    @Override
    public void getUserAgreement(Map<String, String> headers, String articleTypeKey, Subscriber<HttpResultBean<Map<String, Object>>> subscriber) {
        request(netService.getUserAgreement(headers, articleTypeKey), subscriber);
    }

    @Override
    public void tradeCreate(Map<String, String> headers, RequestPayVO temp, Subscriber<HttpResultBean<String>> subscriber) {
        request(netService.tradeCreate(headers, temp), subscriber);
    }
}
