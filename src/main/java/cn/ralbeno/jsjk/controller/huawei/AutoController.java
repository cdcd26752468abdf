package cn.ralbeno.jsjk.controller.huawei;

import android.content.Context;
import android.view.View;

/**
 * @ClassName AutoController
 * @Description 授权相关设备接口类
 */
public interface AutoController {

    /**
     * 取消授权
     *
     * @param view View
     */
    void cancelAuthorization(View view, Context context);

}
