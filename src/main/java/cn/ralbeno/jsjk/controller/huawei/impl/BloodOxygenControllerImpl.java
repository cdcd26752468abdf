package cn.ralbeno.jsjk.controller.huawei.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.huawei.BloodOxygenController;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.HttpRequestHeaderBean;
import cn.ralbeno.jsjk.model.po.HWBloodOxygenPO;
import cn.ralbeno.jsjk.net.AppActionImpl;
import cn.ralbeno.jsjk.net.http.HttpBloodOxygen;

/**
 * 血氧数据上传实现
 */
public class BloodOxygenControllerImpl implements BloodOxygenController {

    /**
     * The listener and baseCallback may each be null. Each one is notified only when it is present.
     */
    @Override
    public void addBloodOxygen(BaseActivity baseActivity, IHttpBaseListener listener, BaseCallback baseCallback, HWBloodOxygenPO hwBloodOxygenPO) {
        if (ObjectUtil.isNotNull(listener)) {
            listener.beforeHttpRequest("/api/admin-api/healthkit/healthKit");
        }
        HttpBloodOxygen.addBloodOxygen(baseActivity, AppActionImpl.getInstance(baseActivity)
                , new HttpRequestHeaderBean(baseActivity).getHeaderMap(), hwBloodOxygenPO, (success, errorCode, message, response, isAppError) -> {
                    // baseCallback gets exactly one of empty, success or error. A successful reply
                    // whose response is empty goes to empty, not to success.
                    if (ObjectUtil.isNotNull(baseCallback)) {
                        if (success) {
                            if (ObjectUtil.isEmpty(response)) {
                                baseCallback.empty("/api/admin-api/healthkit/healthKit");
                            } else {
                                baseCallback.success(response, "/api/admin-api/healthkit/healthKit");
                            }
                        } else {
                            baseCallback.error(errorCode, response, message, "/api/admin-api/healthkit/healthKit");
                        }
                    }
                    // The after hook runs after baseCallback, on every outcome, so it also pairs with
                    // the before hook when the request fails.
                    if (ObjectUtil.isNotNull(listener)) {
                        listener.afterHttpResponse("/api/admin-api/healthkit/healthKit", success, errorCode, message, isAppError);
                    }
                });
    }

}
