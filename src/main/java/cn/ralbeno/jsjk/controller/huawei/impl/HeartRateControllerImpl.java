package cn.ralbeno.jsjk.controller.huawei.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.huawei.HeartRateController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.po.HWHeartRatePO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpHeartRate;

/**
 * 心率数据上传实现
 */
public class HeartRateControllerImpl implements HeartRateController {

    /**
     * The listener and loopAsync may each be null. Each one is notified only when it is present.
     */
    @Override
    public void addHeartRate(BaseActivity stInstance, IHttpBaseListener listener, BaseCallback loopAsync, HWHeartRatePO hwStepPO) {
        if (ObjectUtil.isNotNull(listener)) {
            listener.beforeHttpRequest("/api/admin-api/healthkit/healthKit");
        }
        HttpHeartRate.addHeartRate(stInstance, AppActionImpl.getInstance(stInstance)
                , new HttpRequestHeaderBean(stInstance).getHeaderMap(), hwStepPO, (success, errorCode, t, callback, tag) -> {
                    // loopAsync gets exactly one of empty, success or error. A successful reply
                    // whose callback is empty goes to empty, not to success.
                    if (ObjectUtil.isNotNull(loopAsync)) {
                        if (success) {
                            if (ObjectUtil.isEmpty(callback)) {
                                loopAsync.empty("/api/admin-api/healthkit/healthKit");
                            } else {
                                loopAsync.success(callback, "/api/admin-api/healthkit/healthKit");
                            }
                        } else {
                            loopAsync.error(errorCode, callback, t, "/api/admin-api/healthkit/healthKit");
                        }
                    }
                    // The after hook runs after loopAsync, on every outcome, so it also pairs with
                    // the before hook when the request fails.
                    if (ObjectUtil.isNotNull(listener)) {
                        listener.afterHttpResponse("/api/admin-api/healthkit/healthKit", success, errorCode, t, tag);
                    }
                });
    }

}
