/*
 * Reads screen geometry for layout decisions: pixel width and height from the activity's default
 * display, dp-to-pixel conversion, orientation, tablet size class, and very wide "corridor"
 * screens. The orientation and corridor checks call the width and height readers, so they too need
 * the context to be an Activity. The two density methods only log metrics.
 */
package cn.ralbeno.jsjk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.math.BigDecimal;

/**
 * 手机/平板的窗口信息相关工具类
 */
public class WindowInfoUtil {

    // 获取窗口宽度
    public static int getWindowWidth(Context context) {
        //获取屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width comes from the Activity cast above. A context of any other type throws
        // ClassCastException before this line.
        int width = displayMetrics.widthPixels;
        LogUtil.d("用户设备的宽度为："+width+"px");
        return width;
    }

    // 获取窗口高度
    public static int getWindowHeight(Context context) {
        //获取屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        LogUtil.d("用户设备的高度为："+height+"px");
        return height;
    }

    /*
    * dp转现实像素
    * */

    public static int dp2px(Context context,int dp){
        if(context!=null){
            // For example, 70 dp at density 2.75 gives 192.5, which the int cast truncates to 192.
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }else{
            // With no context there is no density, so the dp value is returned unchanged as
            // pixels.
            return dp;
        }
    }

    // 是否是竖屏幕
    public static boolean isVertical(Context context) {
        // Because of <=, a square screen counts as vertical.
        return getWindowWidth(context) <= getWindowHeight(context);
    }

    // 是否是平板
    public static boolean isPad(Context context) {
        // The size bits of screenLayout are masked out. LARGE and XLARGE count as a pad, while
        // NORMAL and SMALL do not.
        boolean isPad=(context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        LogUtil.d("用户设备是否为平板："+isPad);
        return isPad;
    }

    // 是否是走廊屏，宽高比不小于3：1
    public static boolean isCorridorScreen(Context context) {
        BigDecimal one = new BigDecimal(1.0);
        // For example, 1920 by 600 gives 3.2, a corridor screen, while 1920 by 1080 gives about
        // 1.78. A zero height gives Infinity, which BigDecimal rejects with NumberFormatException.
        BigDecimal aspectRatio = new BigDecimal(getWindowWidth(context) *1.0/ getWindowHeight(context));
        return aspectRatio.multiply(one).doubleValue() >= 3.0;
    }

    /**
     * 获取屏幕像素密度
     * @deprecated 过时，请改用以下方法
     * @param activity activity
     */
    @Deprecated
    public static void getDensityTest(Activity activity){
        LogUtil.e("screenWidth="+activity.getWindowManager().getDefaultDisplay().getWidth()+"; screenHeight="+activity.getWindowManager().getDefaultDisplay().getHeight(),true);

        DisplayMetrics dm = new DisplayMetrics();
        // The blank metrics object is replaced by the resources' metrics. These are logged before
        // the display's own metrics below, so the two can be compared.
        dm = activity.getResources().getDisplayMetrics();
        float density = dm.density;
        int densityDPI = dm.densityDpi;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        LogUtil.e("xdpi="+xdpi+"; ydpi="+ydpi);
        LogUtil.e("density="+density+"; densityDPI="+densityDPI);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtil.e("screenWidth="+screenWidth+"; screenHeight="+screenHeight);
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        densityDPI = dm.densityDpi;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        LogUtil.e("xdpi="+xdpi+"; ydpi="+ydpi);
        LogUtil.e("density="+density+"; densityDPI="+densityDPI);
        int screenWidthDip = dm.widthPixels;
        int screenHeightDip = dm.heightPixels;
        LogUtil.e("screenWidthDip="+screenWidthDip+"; screenHeightDip="+screenHeightDip);
        // Pixel counts are multiplied by density and 0.5 is added, so the int cast rounds to the
        // nearest whole number.
        screenWidth = (int) (dm.widthPixels * density + 0.5f);
        screenHeight = (int) (dm.heightPixels * density + 0.5f);
        LogUtil.e("screenWidth="+screenWidth+"; screenHeight="+screenHeight);
    }

    /**
     * 获取屏幕像素密度
     * @param activity activity
     * @param dm 参数
     */
    public static void getDensity(Activity activity,DisplayMetrics dm){
        // Fills the caller's DisplayMetrics, so the caller reads the results from dm after the
        // call. The values are also logged.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int densityDPI = dm.densityDpi;
        LogUtil.e("density="+density+"; densityDPI="+densityDPI);
        int screenWidthDip = dm.widthPixels;
        int screenHeightDip = dm.heightPixels;
        LogUtil.e("screenWidthDip="+screenWidthDip+"; screenHeightDip="+screenHeightDip);
    }

}
