/*
 * Starts the app in Robolectric the way the home screen would, against the replacement backend,
 * and prints what a user would see. It asserts nothing. It advances main-looper time in 250 ms
 * steps for start.seconds of app time, which defaults to 20. In each step it prints any new toasts
 * and builds the next activity the app started, with that activity's intent. It then walks every
 * activity that is not finishing, including any showing DialogFragment dialogs, and prints visible
 * texts and WebView urls. The printed set makes each line appear only once over the whole run.
 */
package cn.ralbeno.jsjk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.ReplacementBackend;
import cn.ralbeno.jsjk.activity.SplashActivity;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用：Robolectric 作为宿主，按手机的方式从桌面启动 SplashActivity，连接 stubs/backend 的替代后端，
 * 打印到达的每个界面及其显示的内容。运行：mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * This set is shared by all steps and activities, so a text that is still on screen is printed
     * only the first time it appears.
     */
    private final Set<String> printed = new HashSet<>();

    @Test
    public void start() throws Exception {
        ReplacementBackend backend = new ReplacementBackend().start();
        Application app = RuntimeEnvironment.getApplication();
        // The server address and the HengAi base url must point at the backend before the splash
        // screen launches, so its first requests go there.
        SPUtil.getInstance(app).setServerIp("127.0.0.1", String.valueOf(backend.getPort()));
        HengAiUtil.baseUrl = backend.hengAiUrl();
        System.out.println("[host] replacement backend on 127.0.0.1:" + backend.getPort());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        List<Activity> activities = new ArrayList<>();
        activities.add(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
        System.out.println("[screen] " + SplashActivity.class.getSimpleName());
        int shownToasts = 0;
        // With the default of 20 seconds the loop runs 80 steps of 250 ms each.
        long seconds = Long.getLong("start.seconds", 20);
        for (int step = 0; step < seconds * 4; step++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The short real sleep lets backend and network threads answer between steps.
            Thread.sleep(20);
            List<Toast> toasts = shadowOf(app).getShownToasts();
            // shownToasts counts the toasts already reported, so each step prints only the toasts
            // added since the previous step.
            for (; shownToasts < toasts.size(); shownToasts++) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            // Only one started activity is taken per step; any others wait for later steps.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("[screen] " + cls.getSimpleName() + " opened" + (next.getExtras() == null ? "" : " with " + next.getExtras()));
                // Every activity stays in the list, and the loop below skips those that are
                // finishing.
                activities.add(Robolectric.buildActivity(cls, next).setup().get());
            }
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    describe(activity);
                }
            }
        }
        System.out.println("[host] stopped after " + seconds + " s of app time");
        backend.stop();
    }

    /** 打印界面上的文字、对话框和 WebView 加载的页面（只打印新出现的） */
    private void describe(Activity activity) {
        String name = activity.getClass().getSimpleName();
        texts(name, activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A dialog has its own window, so it is walked separately, and only while it is
                // showing.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    texts(name + " dialog", ((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
    }

    private void texts(String where, View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            // A WebView reports the url it last loaded rather than any text.
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null) {
                once(where + " page: " + url);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            once(where + " shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(where, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void once(String line) {
        // Set.add returns false for a line already printed, so repeats are skipped.
        if (printed.add(line)) {
            System.out.println("  " + line);
        }
    }
}
