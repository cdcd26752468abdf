/*
 * Revokes the app's health-data authorization through the HiHealth consents controller for the
 * given context, and reports the outcome only through log lines, with nothing returned to the
 * caller.
 */
package cn.ralbeno.jsjk.controller.huawei.impl;

import android.content.Context;
import android.view.View;

import cn.ralbeno.jsjk.controller.huawei.AutoController;
import cn.ralbeno.jsjk.utils.LogUtil;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.hihealth.HuaweiHiHealth;

/**
 * 授权管理的实现
 */
public class AutoControllerImpl implements AutoController {

    /**
     * 撤消授权
     */
    @Override
    public void cancelAuthorization(View view, Context context) {
        // The request runs asynchronously, so this method returns before either listener below is
        // called.
        HuaweiHiHealth.getConsentsController(context).cancelAuthorization(true).addOnSuccessListener(
                new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.i("cancelAuthorization success");
                        boolean clearUserData = true;
                        if (clearUserData) {
                            LogUtil.i("clearUserData success");
                        }
                    }
                }
        ).addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only a fixed message is logged; the exception's own message is dropped.
                        LogUtil.e("cancelAuthorization exception");
                    }
                }
        );
    }

}
