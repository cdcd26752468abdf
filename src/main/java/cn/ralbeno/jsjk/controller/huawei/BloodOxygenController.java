package cn.ralbeno.jsjk.controller.huawei;

import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.po.HWBloodOxygenPO;

/**
 * @ClassName BloodOxygenController
 * @Description 血氧控制器接口类
 */
public interface BloodOxygenController {

    /**
     * 新增血氧
     *
     * @param baseActivity BaseActivity
     * @param iHttpBaseListener IHttpBaseListener
     * @param baseCallback BaseCallback
     * @param hwBloodOxygenPO HWBloodOxygenPO
     */
    void addBloodOxygen(BaseActivity baseActivity, IHttpBaseListener iHttpBaseListener, BaseCallback baseCallback, HWBloodOxygenPO hwBloodOxygenPO);

}
