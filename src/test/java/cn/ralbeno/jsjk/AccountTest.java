/*
 * Robolectric tests of the start-up token refresh, logout and account cancellation. Each test
 * starts logged in to the replacement backend with the agreement accepted, then builds
 * MainActivity. Outcomes are checked through the requests the backend recorded, the JavaScript the
 * home WebView ran, toasts, the next started activity and what SPUtil kept. assertBackAtLogin is
 * the shared check that the app went back to LoginActivity, finished MainActivity and cleared the
 * login info.
 */
package cn.ralbeno.jsjk;

import android.content.Intent;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.activity.LoginActivity;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5 令牌刷新（含刷新令牌失效回登录）、A6 退出登录与注销。
 */
public class AccountTest extends AppTestBase {

    private String userId;
    private String refreshToken;

    @Before
    public void loggedIn() {
        // userId and the original refresh token are kept so tests can compare them with what the
        // app later stores and with the socket it opens.
        String info = login();
        userId = JSONUtil.parseObj(info).getStr("userId");
        refreshToken = JSONUtil.parseObj(info).getStr("refreshToken");
        SPUtil.getInstance(app).setIsAgreeWith(true);
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 启动时的令牌刷新完成后，首页 WebView 上页面可调用的 $App */
    private JavaScriptInterface pageApp(MainActivity main) {
        // initLogin is sent to the page only after the start-up refresh completes, so waiting for
        // it ensures the refresh is done before the page interface is used.
        waitFor("initLogin", () -> !js("initLogin").isEmpty());
        WebView home = main.findViewById(R.id.webview);
        // The interface is looked up under "$App", the name the page calls it by.
        return (JavaScriptInterface) shadowOf(home).getJavascriptInterface("$App");
    }

    private Intent assertBackAtLogin(MainActivity main, String toast) {
        // The toast is awaited first because the switch to LoginActivity happens only after
        // background requests return; its text shows which path ran (expiry, logout or
        // cancellation).
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(SPUtil.getInstance(app).getLoginInfo());
        return next;
    }

    @Test
    public void refreshAtStartStoresNewLoginAndTellsHome() {
        MainActivity main = main();
        waitFor("initLogin", () -> !js("initLogin").isEmpty());
        // The first refresh-token request carried the saved refresh token. A different stored
        // value afterwards proves the answer was saved, and initLogin must have received that new
        // value.
        assertTrue(calls("refresh-token").get(0).body.contains(refreshToken));
        String stored = SPUtil.getInstance(app).getLoginInfo().getRefreshToken();
        assertNotEquals(refreshToken, stored);
        assertTrue(js("initLogin").get(0).contains(stored));
        assertFalse(main.isFinishing());
    }

    @Test
    public void unknownRefreshTokenSendsBackToLogin() {
        // The backend is made to reject every session, so the start-up refresh takes the expiry
        // path.
        backend.expireSessions();
        MainActivity main = main();
        assertBackAtLogin(main, "登录失效，请重新登录");
        // Expiry clears the login but keeps the agreement flag, unlike logout and cancellation,
        // which clear it.
        assertTrue(SPUtil.getInstance(app).getIsAgreeWith());
    }

    @Test
    public void loginExitLogsOutAndClearsPreferences() {
        MainActivity main = main();
        pageApp(main).loginExit();
        Intent next = assertBackAtLogin(main, "退出成功");
        // The logout request must carry a Bearer authorization header built from the login being
        // ended.
        assertTrue(calls("system/auth/logout").get(0).headers.get("authorization").startsWith("Bearer "));
        assertFalse(SPUtil.getInstance(app).getIsAgreeWith());
        // 服务器设置保留：登录页的发送验证码仍到达替代后端
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.editTextPhoneNumber.setText(MOBILE);
        login.checkBox.setChecked(true);
        // Counting before the click lets the test prove that exactly one new request was sent.
        int sent = calls("send-sms-code").size();
        login.buttonSendVerificationCode.performClick();
        waitFor("发送成功！", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, calls("send-sms-code").size());
    }

    @Test
    public void goBackLoginTwoClearsAllAndClosesSocket() {
        MainActivity main = main();
        // The socket must be open first, so that its later closing shows the cancellation shut it.
        waitFor("socket", () -> backend.isConnected(userId));
        pageApp(main).goBackLogin("2");
        assertBackAtLogin(main, "注销成功");
        assertFalse(SPUtil.getInstance(app).getIsAgreeWith());
        waitFor("socket closed", () -> !backend.isConnected(userId));
    }
}
