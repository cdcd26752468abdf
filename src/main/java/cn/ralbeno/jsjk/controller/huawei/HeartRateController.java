package cn.ralbeno.jsjk.controller.huawei;

import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.po.HWHeartRatePO;

/**
 * @ClassName HeartRateController
 * @Description 心率控制器接口类
 */
public interface HeartRateController {

    /**
     * 新增心率
     *
     * @param baseActivity BaseActivity
     * @param iHttpBaseListener IHttpBaseListener
     * @param baseCallback BaseCallback
     * @param hwHeartRatePO hwHeartRatePO
     */
    void addHeartRate(BaseActivity baseActivity, IHttpBaseListener iHttpBaseListener, BaseCallback baseCallback, HWHeartRatePO hwHeartRatePO);

}
