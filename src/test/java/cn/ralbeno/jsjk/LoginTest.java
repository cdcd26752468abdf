/*
 * Drives LoginActivity, built by Robolectric, against the fake backend. Each test fills the phone,
 * code and agreement box, clicks a button and reads the toast that follows. The setup step fixes
 * ANDROID_ID and clears the recorded push alias, so the success test can check both values after
 * login. The other tests cover the SMS countdown, refusals by the server and by local checks, an
 * unreachable server, the default https port and the privacy-policy popup.
 */
package cn.ralbeno.jsjk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.ralbeno.jsjk.activity.LoginActivity;
import cn.ralbeno.jsjk.constant.AppConstant;
import cn.ralbeno.jsjk.constant.SPConstant;
import cn.ralbeno.jsjk.model.po.LoginPO;
import cn.ralbeno.jsjk.net.ServiceGenerator;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A2 登录页协议链接、A3 短信验证码、A4 短信登录（含推送别名 F1）及登录页的拒绝路径。
 */
public class LoginTest extends AppTestBase {

    /**
     * Created anew before every test, so no field state or finished flag carries over between
     * tests.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        // A fixed ANDROID_ID, so the stored login can be checked for exactly "android-7".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        // The alias is static, so it is reset here; this lets the success test prove that this
        // login set it.
        JPushInterface.lastAlias = null;
        // setup() takes the activity through create, start and resume, so the views are ready to
        // fill.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void fill(String phone, String code, boolean agree) {
        login.editTextPhoneNumber.setText(phone);
        login.editTextVerificationCode.setText(code);
        // agree decides whether the agreement box is ticked, which the local checks look at before
        // sending anything.
        login.checkBox.setChecked(agree);
    }

    /** ButterKnife 的防连点监听要主线程空转一次才接受下一次点击 */
    private static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 点击后等到出现新的提示，返回它的文字 */
    private String toastOf(android.view.View view) {
        // Counting the toasts before the click means a new toast is noticed even when its text
        // matches an earlier one.
        int shown = ShadowToast.shownToastCount();
        click(view);
        // Server answers arrive asynchronously, so the test waits for the toast count to grow
        // rather than idling once.
        waitFor("toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendCodeToastsAndCountsDown() {
        fill(MOBILE, "", true);
        assertEquals("发送成功！", toastOf(login.buttonSendVerificationCode));
        // The code request must send scene "1" in its body.
        assertTrue(calls("send-sms-code").get(0).body.contains("\"scene\":\"1\""));
        // The backend keeps the last code it sent for each number; the login test reads that code
        // back.
        assertTrue(backend.lastSmsCode(MOBILE) != null);
        // Two seconds into the countdown, the button is disabled and its label ends in " 秒".
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(login.buttonSendVerificationCode.isEnabled());
        assertTrue(login.buttonSendVerificationCode.getText().toString().endsWith(" 秒"));
        // After a further 60 seconds the countdown has ended and the original label is back.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(login.buttonSendVerificationCode.isEnabled());
        assertEquals("发送验证码", login.buttonSendVerificationCode.getText().toString());
    }

    @Test
    public void smsLoginStoresLoginSetsAliasOpensMain() {
        fill(MOBILE, "", true);
        toastOf(login.buttonSendVerificationCode);
        // Enters the code the backend actually sent, so the login request succeeds.
        login.editTextVerificationCode.setText(backend.lastSmsCode(MOBILE));
        assertEquals("登录成功!", toastOf(login.buttonLogin));
        LoginPO po = SPUtil.getInstance(app).getLoginInfo();
        // The push alias is expected to equal the stored user id, "1".
        assertEquals("1", po.getUserId());
        assertEquals("android-7", po.getAndroidId());
        assertTrue(po.getRefreshToken().length() > 0);
        assertEquals("1", JPushInterface.lastAlias);
        // On success the activity opens MainActivity and finishes itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** 服务器拒绝：号码不被接受、验证码错误，都把服务器的消息提示出来，不登录 */
    @Test
    public void serverRefusalsAreToasted() {
        // The number passes the local check, so the toast shows the server's message. That message
        // has no "!", unlike the local one used in the blank-field test.
        fill("23800000000", "", true);
        assertEquals("手机号格式不正确", toastOf(login.buttonSendVerificationCode));
        // A code of "0000" is rejected by the server, and nothing is stored or opened.
        fill(MOBILE, "0000", true);
        assertEquals("验证码不正确或已过期", toastOf(login.buttonLogin));
        assertNull(SPUtil.getInstance(app).getLoginInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** 连不上服务器：提示网络异常，不开始倒计时 */
    @Test
    public void unreachableServerToastsNetworkError() {
        // With the backend stopped, the request fails at connection and the app shows its
        // net_error string.
        backend.stop();
        fill(MOBILE, "", true);
        assertEquals(app.getString(R.string.net_error), toastOf(login.buttonSendVerificationCode));
        // The button stays enabled, which shows the countdown never started.
        assertTrue(login.buttonSendVerificationCode.isEnabled());
    }

    /** 本地拒绝：空手机号、格式不对的手机号、未勾选协议，不发请求 */
    @Test
    public void blankFieldsAndUntickedBoxAreRefused() {
        // A single space counts as empty.
        fill(" ", "", true);
        assertEquals("手机号不能为空!", toastOf(login.buttonSendVerificationCode));
        // "12345" fails the local format check, so the message ends in "!".
        fill("12345", "", true);
        assertEquals("手机号格式不正确!", toastOf(login.buttonSendVerificationCode));
        fill(MOBILE, "", false);
        // The agreement box is checked only after the phone checks pass.
        assertEquals("请先查看勾选<<用户协议>>", toastOf(login.buttonSendVerificationCode));
        // With an empty code, login reports the empty fields before it looks at the box.
        assertEquals("手机号或验证码不能为空!", toastOf(login.buttonLogin));
        fill(MOBILE, "1234", false);
        assertEquals("请先查看勾选<<用户协议>>", toastOf(login.buttonLogin));
        // Idles once more so that any request that had been posted would be recorded. None under
        // system/auth/ may appear.
        ShadowLooper.idleMainLooper();
        assertTrue(backend.calls().stream().noneMatch(c -> c.path.contains("system/auth/")));
    }

    /** 服务器设置为 https 且未配置端口时，连 https 的 443 端口 */
    @Test
    public void httpsWithoutAPortUsesThePort443() {
        // Writes the protocol straight into the "jsjk_sp" preferences. commit() is synchronous, so
        // ServiceGenerator reads the new value.
        app.getSharedPreferences("jsjk_sp", Context.MODE_PRIVATE).edit()
                .putInt(SPConstant.SP_NET_PROTOCOL_TYPE, AppConstant.NET_PROTOCOL_TYPE_HTTPS).commit();
        // An empty port is what triggers the default.
        SPUtil.getInstance(app).setServerIp("127.0.0.1", "");
        // The instance is thrown away; the test relies only on the side effect that the resolved
        // port is saved in SPUtil.
        new ServiceGenerator(app, true);
        assertEquals("443", SPUtil.getInstance(app).getPort());
    }

    @Test
    public void privacyLinkShowsPolicyPopup() {
        click(login.textViewPrivacyPolicy);
        waitFor("popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView title = popup.getContentView().findViewById(R.id.textViewAgreementReturn);
        assertEquals("隐私政策", title.getText().toString());
        // The agreement request must carry articleTypeKey "6".
        assertEquals("6", calls("getUserAgreement").get(0).params.get("articleTypeKey"));
        // The link stays enabled after the popup opens, so it can be tapped again.
        assertTrue(login.textViewPrivacyPolicy.isEnabled());
    }
}
