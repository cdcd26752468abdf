// Stand-in for the hjq ToastUtils toast helper (com.hjq:toast): shows android.widget.Toast on the main thread.
// As the library does, it must be given the Application by init() before show, setGravity or getToast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Toast toast;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset;

    private ToastUtils() {
    }

    public static void init(Application application) {
        ToastUtils.application = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        checkInit();
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void show(CharSequence text) {
        checkInit();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // A plain system toast; the library shows its own styled view instead.
        toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** The last toast shown, or null before the first. */
    public static Toast getToast() {
        checkInit();
        return toast;
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("ToastUtils is not initialized, please call init in Application");
        }
    }
}
