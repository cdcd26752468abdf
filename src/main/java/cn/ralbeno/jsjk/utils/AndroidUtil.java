package cn.ralbeno.jsjk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 描述：设备与应用信息工具
 */
public class AndroidUtil {

    /**
     * 设备唯一标识
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 本应用的包信息（versionName等）
     */
    public static PackageInfo getAndroidVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("获取应用版本失败：" + e.getMessage());
            return null;
        }
    }
}
