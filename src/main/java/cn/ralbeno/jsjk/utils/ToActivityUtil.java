/*
 * Starts an activity by class, optionally with a Bundle as its extras, from any kind of Context.
 */
package cn.ralbeno.jsjk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述：页面跳转工具
 */
public class ToActivityUtil {

    public static void toNextActivity(Context context, Class<?> cls) {
        toNextActivity(context, cls, null);
    }

    /**
     * 跳转页面，bundle作为intent的extras
     */
    public static void toNextActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle simply means no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set; from an Activity the new screen stays
        // in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
