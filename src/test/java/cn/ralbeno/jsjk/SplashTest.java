/*
 * Tests the splash screen. On first run it shows the consent dialog, and agreeing reports the app
 * version and counts down to the login screen. Refusing closes the app. A logged-in deep link goes
 * to the main screen with its parameters. A link in the dialog shows the user agreement, and a
 * remote setting turns file logging on. Push initialisation is tracked through the static
 * JPushInterface.initialised flag, which is reset before each test. The tests check that the flag
 * stays false until the countdown or skip leads on to the next screen.
 */
package cn.ralbeno.jsjk;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.ralbeno.jsjk.activity.LoginActivity;
import cn.ralbeno.jsjk.activity.SplashActivity;
import cn.ralbeno.jsjk.receiver.JpushReceiver;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1 启动：首次运行显示协议对话框，同意后上报版本并倒计时进入登录页；已登录的深链接进入主界面。
 * A2 协议对话框中的链接，A7 远程日志开关，F1 同意后初始化推送。
 */
public class SplashTest extends AppTestBase {

    @Before
    public void freshStatics() {
        // The flag is static, so it is reset to make each test start with push not yet set up.
        JPushInterface.initialised = false;
    }

    private SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private SplashActivity launch() {
        // This launch intent matches a start from the home screen.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void firstRunAgreementThenCountdownOpensLogin() {
        SplashActivity splash = launch();
        TestViews.inDialog(splash, "同意并接受").performClick();
        waitFor("updateAppVersion", () -> !calls("appVersionUpgrade/updateAppVersion").isEmpty());
        // Push is still not set up after the version report; that happens only when the countdown
        // leads on.
        assertFalse(JPushInterface.initialised);
        // Seven seconds of main-looper time lets the countdown run out.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(JPushInterface.initialised);
        // The manifest must register JpushReceiver for the push message action, with the app's
        // package as its category.
        List<ResolveInfo> push = app.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()).setPackage(app.getPackageName()), 0);
        assertEquals(JpushReceiver.class.getName(), push.get(0).activityInfo.name);
    }

    @Test
    public void refusingTheAgreementCloses() {
        SplashActivity splash = launch();
        TestViews.inDialog(splash, "暂不同意").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // Refusing sends no version report at all.
        assertFalse(calls("updateAppVersion").size() > 0);
        assertFalse(JPushInterface.initialised);
    }

    /** 已同意、已登录：不再弹协议，点跳过后深链接的参数随主界面带去 */
    @Test
    public void loggedInDeepLinkSkipOpensMainWithExtras() {
        login();
        SPUtil.getInstance(app).setIsAgreeWith(true);
        // The deep link's url parameter is percent-encoded, and the extras below must carry it
        // decoded as /pages/monitor/detail.
        SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("jsjk://open?url=%2Fpages%2Fmonitor%2Fdetail&webViewType=2")));
        assertNull(TestViews.inDialog(splash, "同意并接受"));
        // Skipping leaves the countdown behind, so 500 ms of looper time is enough to start the
        // next screen.
        splash.findViewById(R.id.linearLayoutExperienceNow).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/pages/monitor/detail", next.getStringExtra("url"));
        assertEquals("2", next.getStringExtra("webViewType"));
        assertTrue(JPushInterface.initialised);
        waitFor("updateAppVersion", () -> !calls("appVersionUpgrade/updateAppVersion").isEmpty());
    }

    /** 协议对话框中页面的《用户协议》链接取回协议并弹出标题为用户协议的窗口 */
    @Test
    public void agreementLinkInDialogShowsAgreement() {
        SplashActivity splash = launch();
        // The consent dialog's WebView exposes the same $App bridge, and the agreement link calls
        // getUserAgreement on it.
        WebView page = splash.dialog.getDialog().findViewById(R.id.intoDialogWebView);
        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("$App")).getUserAgreement("2");
        waitFor("popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        TextView title = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textViewAgreementReturn);
        assertEquals("用户协议", title.getText().toString());
        assertEquals("2", calls("getUserAgreement").get(0).params.get("articleTypeKey"));
        // The consent button is no longer found while the agreement popup is showing.
        assertNull(TestViews.inDialog(splash, "同意并接受"));
    }

    /** 启动时读取远程配置 isWriteLog，"1" 打开日志写文件 */
    @Test
    public void remoteLogSwitchTurnsFileLogOn() {
        // File logging starts off, so turning it on can only come from the remote setting.
        assertFalse(SPUtil.getInstance(app).getLogWriteToFile());
        launch();
        waitFor("log switch", () -> SPUtil.getInstance(app).getLogWriteToFile());
        // The request body for the config list must name the isWriteLog key.
        assertTrue(calls("base/config/getListByKeyList").get(0).body.contains("isWriteLog"));
    }
}
