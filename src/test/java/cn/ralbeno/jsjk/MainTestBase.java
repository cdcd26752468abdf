/*
 * Base class for main-screen tests. It logs in and accepts the agreement, then builds MainActivity
 * and waits for its start requests and the initLogin call on page 0. It gives access to each
 * page's WebView, placeholder and $App bridge, and to the last JavaScript sent to a page. Pages
 * are numbered 0 to 3: home, monitor, warning and my.
 */
package cn.ralbeno.jsjk;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.fragment.HomeFragment;
import cn.ralbeno.jsjk.fragment.MonitorFragment;
import cn.ralbeno.jsjk.fragment.MyFragment;
import cn.ralbeno.jsjk.fragment.WarningFragment;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * 主界面测试基类：已登录、已同意协议后启动 MainActivity，按页（0首页 1监测 2预警 3我的）取 WebView、占位图和 $App。
 */
public abstract class MainTestBase extends AppTestBase {

    /**
     * Both arrays are indexed by page number, so position i must match page i's layout.
     */
    private static final int[] WEB = {R.id.webview, R.id.monitorWebview, R.id.webViewWarning, R.id.webViewMy};
    private static final int[] HOLDER = {R.id.placeholder_image, R.id.imagePlaceholderMonitor, R.id.imagePlaceholderWarning, R.id.imagePlaceholderMy};

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    /** 页面跳转的暂存地址是静态的，每个测试从空开始 */
    @Before
    public void clearPendingJumps() {
        // A chained assignment that sets all four static fields to "".
        HomeFragment.pendingUrl = MonitorFragment.pendingUrl = WarningFragment.pendingUrl = MyFragment.pendingUrl = "";
    }

    /** 以 intent 启动主界面，等到启动请求到达后端、首页收到 initLogin */
    protected MainActivity startMain(Intent intent) {
        login();
        // The agreement flag is set before the activity is built, so startup does not stop at the
        // agreement step.
        SPUtil.getInstance(app).setIsAgreeWith(true);
        // The controller is kept so tests can pause, stop and destroy the activity later.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        waitFor("start requests", () -> !calls("device-model/list").isEmpty() && !calls("isCompletion").isEmpty()
                && !js("initLogin").isEmpty());
        return main;
    }

    protected MainActivity startMain() {
        return startMain(new Intent());
    }

    protected View page(int i) {
        // ViewPager2's fragment adapter tags each fragment "f" plus its item id, and that id
        // equals the position here.
        return main.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    protected WebView web(int i) {
        return page(i).findViewById(WEB[i]);
    }

    protected View placeholder(int i) {
        return page(i).findViewById(HOLDER[i]);
    }

    /** 页面调用的 $App */
    protected JavaScriptInterface bridge(int i) {
        return (JavaScriptInterface) shadowOf(web(i)).getJavascriptInterface("$App");
    }

    /** 第 i 页最近一次调用的 JS */
    protected String lastJs(int i) {
        // Idles first, so that JavaScript calls posted to the main thread have reached the
        // WebView.
        ShadowLooper.idleMainLooper();
        return shadowOf(web(i)).getLastLoadedUrl();
    }

    /** JS 调用 fn('<json>') 的参数 */
    protected static JSONObject arg(String script) {
        // Takes the text between the first "('" and the last "')". For example, fn('{"a":1}')
        // gives {"a":1}.
        return JSONUtil.parseObj(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")));
    }

    /** 第 i 页报告页面加载完成 times 次 */
    protected void pageFinished(int i, int times) {
        for (int n = 0; n < times; n++) {
            // Calls the WebViewClient directly, reporting the page's current URL as finished.
            shadowOf(web(i)).getWebViewClient().onPageFinished(web(i), web(i).getUrl());
        }
        ShadowLooper.idleMainLooper();
    }
}
