/*
 * Shows short text toasts at a chosen screen position. The two-argument form goes straight to the
 * ToastUtils library. The other forms all end in the six-argument method, which keeps one shared
 * Toast in a static field and reuses it, so a new message replaces the current text instead of
 * stacking another toast.
 */
package cn.ralbeno.jsjk.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

/**
 * 吐司相关的工具类
 */
public class ToastUtil {

    /**
     * Shared by every call. It is created on the first show and reset to null after any exception,
     * so the next call builds a fresh one.
     */
    private static Toast toast = null;


    /**
     * 显示吐司的工具类，从下到上，距离手机底部高度为WindowInfoUtil.dp2px(context,70)
     *
     * @param context  context
     * @param text     文本内容
     * @param duration 时长
     */
    public static void showToast(Context context, String text, int duration) {
        // The toast sits 70 dp above the bottom edge. dp2px returns the raw 70 when context is
        // null.
        showToast(context, text, duration, Gravity.BOTTOM, 0, WindowInfoUtil.dp2px(context, 70));
    }

    /**
     * 显示吐司的工具类，默认时长，默认从下到上，距离手机底部高度为WindowInfoUtil.dp2px(context,70)
     *
     * @param context  context
     * @param text     文本内容
     */
    public static void showToast(Context context, String text) {
        ToastUtils.setGravity(Gravity.BOTTOM, 0, WindowInfoUtil.dp2px(context, 70));
        ToastUtils.show(text);
    }

    /**
     * 显示吐司的工具类，可自定义吐司位置，默认时长
     *
     * @param context  context
     * @param text     文本内容
     * @param gravity  位置
     * @param xOffset  X轴偏移量
     * @param yOffset  Y轴偏移量
     */
    public static void showToast(Context context, String text, int gravity, int xOffset, int yOffset) {
        showToast(context, text, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }


    /**
     * 显示吐司的工具类，可自定义吐司位置，可自定义显示时长
     *
     * @param context  context
     * @param text     文本内容
     * @param duration 显示时长
     * @param gravity  位置
     * @param xOffset  X轴偏移量
     * @param yOffset  Y轴偏移量
     */
    public static void showToast(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        try {
            if (toast == null) {
                // Below Android O a plain system toast is built. From O on, the library's toast is
                // reused when one exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    toast = Toast.makeText(context, text, duration);
                } else {
                    toast = ToastUtils.getToast();
                    if (toast == null) {
                        toast = Toast.makeText(context, text, duration);
                    }
                    toast.setDuration(duration);
                    toast.setText(text);
                }
                toast.show();
            } else {
                // While the toast is visible, only its text and duration change and it is not
                // shown again. Otherwise it is re-shown with the new text.
                if (toast.getView().isShown()) {
                    toast.setText(text);
                    toast.setDuration(duration);
                } else {
                    toast.setDuration(duration);
                    toast.setText(text);
                    toast.show();
                }
            }
            // This runs on every path, including reuse, so the latest position is stored on the
            // shared toast.
            toast.setGravity(gravity, xOffset, yOffset);
        } catch (Exception e) {
            e.printStackTrace();
            toast = null;
        }
    }
}
