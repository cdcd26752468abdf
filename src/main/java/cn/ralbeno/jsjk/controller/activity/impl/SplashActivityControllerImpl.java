/*
 * Runs two startup requests and handles both results through one listener. updateVersion sends the
 * device's Android ID and version name to the app controller, and getIsWriteLog asks the system
 * config service for the isWriteLog key. The instance passes itself as both callback arguments, so
 * replies return to success, empty or error, which tell the requests apart by comparing tag with
 * the request path. Only a YES config value changes state, turning on the stored log-to-file
 * switch; every other outcome is just written to the log.
 */
package cn.ralbeno.jsjk.controller.activity.impl;

import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.activity.SplashActivityController;
import cn.ralbeno.jsjk.controller.service.app.AppController;
import cn.ralbeno.jsjk.controller.service.app.impl.AppControllerImpl;
import cn.ralbeno.jsjk.controller.service.sys.SysConfigController;
import cn.ralbeno.jsjk.controller.service.sys.impl.SysConfigControllerImpl;
import cn.ralbeno.jsjk.enums.NoYesEnum;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.po.RequestSysConfigPO;
import cn.ralbeno.jsjk.model.vo.request.AppVO;
import cn.ralbeno.jsjk.model.vo.request.RequestSysConfigVO;
import cn.ralbeno.jsjk.utils.AndroidUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivityControllerImpl implements SplashActivityController, IHttpBaseListener, BaseCallback {

    @Override
    public void updateVersion() {
        // A new controller is built on each call, and this instance keeps no state between
        // requests.
        AppController appController = new AppControllerImpl();
        AppVO appVO = new AppVO();

        appVO.setAndroidId(AndroidUtil.getAndroidId(MyApplication.context));
        appVO.setVersionNo(AndroidUtil.getAndroidVersion(MyApplication.context).versionName);
        appController.updateVersion(MyApplication.context, this, this, appVO);
    }

    @Override
    public void getIsWriteLog() {
        SysConfigController sysConfigController = new SysConfigControllerImpl();

        RequestSysConfigVO vo = new RequestSysConfigVO();
        List<String> list = new ArrayList<>();
        // Only one key is requested, which is why success reads just the first element of the
        // returned list.
        list.add("isWriteLog");
        vo.setConfigKeyList(list);

        sysConfigController.selectSysConfigList(MyApplication.context, this, this, vo);
    }

    @Override
    public void success(Object data, String tag) {
        switch (tag){
            case "/api/admin-api/appVersionUpgrade/updateAppVersion":
                LogUtil.i("更新版本成功", true);
                break;
            case "/api/admin-api/base/config/getListByKeyList":
                LogUtil.i("查询写入日志配置成功",true);
                // The cast assumes the config reply is a List of RequestSysConfigPO; get(0) takes
                // the entry for the single requested key, and a list with no entries would throw
                // IndexOutOfBoundsException here.
                List<RequestSysConfigPO> poList = (List<RequestSysConfigPO>) data;
                String valueStr = poList.get(0).getValue();
                // Any value other than the YES code leaves the stored log switch as it was.
                // Nothing here switches it off.
                if(NoYesEnum.YES.getValue().equals(valueStr)){
                    SPUtil.getInstance(MyApplication.context).setLogWriteToFile(true);
                }
                break;
            default:break;
        }
    }

    @Override
    public void empty(String tag) {
        // Only logs; for the config request, no data means the stored log switch keeps its current
        // value.
        switch (tag){
            case "/api/admin-api/appVersionUpgrade/updateAppVersion":
                LogUtil.i("更新版本成功，返回数据为空", true);
                break;
            case "/api/admin-api/base/config/getListByKeyList":
                LogUtil.i("查询写入日志配置成功，返回数据为空",true);
                break;
            default:break;
        }
    }

    @Override
    public void error(int errorCode, Object errorData, String errorMsg, String tag) {
        // Failures of either request are logged with the server message appended; nothing is
        // retried and no stored setting changes. Tags that match neither path are ignored.
        switch (tag){
            case "/api/admin-api/appVersionUpgrade/updateAppVersion":
                LogUtil.e("更新版本异常：" + errorMsg, true);
                break;
            case "/api/admin-api/base/config/getListByKeyList":
                LogUtil.e("查询写入日志配置异常" + errorMsg,true);
                break;
            default:break;
        }
    }


    /**
     * The request lifecycle hooks are required by IHttpBaseListener but do nothing here.
     */
    @Override
    public void beforeHttpRequest(String url) {

    }

    @Override
    public void inHttpProcess(String url) {

    }

    @Override
    public void afterHttpResponse(String url, boolean success, int code, String msg, boolean containsServiceTime) {

    }

}
