package cn.ralbeno.jsjk;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.ralbeno.jsjk.activity.LoginActivity;
import cn.ralbeno.jsjk.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1 启动：首次运行显示协议对话框，同意后上报版本并倒计时进入登录页。
 */
public class SplashTest extends AppTestBase {

    @Test
    public void firstRunAgreementThenCountdownOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestViews.inDialog(splash, "同意并接受").performClick();
        waitFor("updateAppVersion", () -> !calls("appVersionUpgrade/updateAppVersion").isEmpty());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheAgreementCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestViews.inDialog(splash, "暂不同意").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertFalse(calls("updateAppVersion").size() > 0);
    }
}
