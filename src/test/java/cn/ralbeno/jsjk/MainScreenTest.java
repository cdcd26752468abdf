/*
 * Covers the main screen's startup, bottom menu, network loss and recovery, back key and image
 * picking from the "my" page. It also covers a refused notification permission, starting without a
 * network, and start requests refused by the server. Most tests call startMain from MainTestBase
 * and then act as the platform would. They fire network callbacks on the shadow
 * ConnectivityManager, feed permission and activity results, or call the WebViewClient and
 * WebChromeClient directly. Results are read from the shown views, the last JavaScript call on
 * each page, toasts, started activities and services, the scheduled alarm and SDK log lines.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.ralbeno.jsjk.receiver.RestartTaskReceiver;
import cn.ralbeno.jsjk.service.MyForegroundService;
import cn.ralbeno.jsjk.utils.SPUtil;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1 主界面启动、B2 底部菜单、B7 断网与恢复、B8 返回键、B9 我的页面选图；以及通知权限被拒、启动时无网络、服务端拒绝。
 */
public class MainScreenTest extends MainTestBase {

    /**
     * The start URL of page 0; the back-key test also pushes it into the WebView history.
     */
    private static final String HOME = "http://app.devices.example/app/associated-devices";
    /**
     * Start URLs indexed like the pages 0 to 3. The tests check that each appears in
     * RecordingWebView.SCRIPTS once its page has loaded.
     */
    private static final String[] PAGES = {HOME, "http://app.example/app/monitoring-personnel",
            "http://app.company.example/app/early-warning", "http://h5.example/app/personal-center"};

    @Test
    public void startLoadsPagesJumpsForIncompleteProfileAndSetsUpServices() {
        // Removing the first user's nickname makes the profile incomplete, which is what sends the
        // app to the "my" page.
        backend.data().getJSONArray("users").getJSONObject(0).remove("nickname");
        // The extras ask for page "4" with the address that the "my" page should receive.
        startMain(new Intent().putExtra("webViewType", "4").putExtra("url", "/pages/my/info"));
        for (int i = 0; i < 4; i++) {
            assertTrue(RecordingWebView.SCRIPTS.contains(PAGES[i]));
            assertEquals(View.VISIBLE, web(i).getVisibility());
            // 带 $App 的页面不许文件来源的脚本跨域读取
            assertFalse(web(i).getSettings().getAllowFileAccessFromFileURLs());
            assertFalse(web(i).getSettings().getAllowUniversalAccessFromFileURLs());
        }
        // 资料不完整且带页面参数：切到"我的"，页面加载完后收到地址
        waitFor("jump to my page", () -> ((ViewPager2) main.findViewById(R.id.viewPage)).getCurrentItem() == 3);
        assertTrue(main.findViewById(R.id.image_my).isSelected());
        // The address is held back until page 3 reports that it has finished loading.
        assertTrue(js("getAndroidUrl").isEmpty());
        // One finished-load report delivers it, so the last JavaScript call on page 3 must carry
        // the address as "data".
        pageFinished(3, 1);
        assertEquals("/pages/my/info", arg(lastJs(3)).getStr("data"));
        // 设备型号表中 ycy01 需要重启
        waitFor("restart flag", () -> SPUtil.getInstance(app).getYouChuangIsRestart());
        // Startup also starts MyForegroundService.
        assertEquals(MyForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The restart alarm repeats every 86400000 ms, which is one day, and uses elapsed-realtime
        // wakeup.
        assertEquals(86400000L, alarm.getIntervalMs());
        assertEquals(RestartTaskReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // 首次在北京时间 08:00 左右
        long fireAt = System.currentTimeMillis() + alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        // Adding 8 h turns UTC into UTC+8, and taking the result modulo a day gives the time of
        // day. A trigger at 00:00 UTC gives (0 + 8h) % 24h = 8h. Two minutes of slack (120000 ms)
        // are allowed.
        assertEquals(8 * 3600000L, (fireAt + 8 * 3600000L) % 86400000L, 120000);
        // 已向微信注册，微信的刷新广播再注册一次
        int registered = wxLogs("register app failed");
        assertTrue(registered > 0);
        // The refresh broadcast must cause exactly one more registration.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        ShadowLooper.idleMainLooper();
        assertEquals(registered + 1, wxLogs("register app failed"));
    }

    @Test
    public void firstEntryAsksNotificationPermissionAndTheGrantOpensHomeSettingDialog() {
        ShadowActivity.PermissionsRequest asked = askNotifications();
        // Grants the permission in the shadow app before passing the result, so the app finds it
        // granted if it checks again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the permission answer, page 0 is told to open its home-setting dialog.
        assertEquals("javascript:openHomeSettingDialog()", lastJs(0));
        assertEquals("权限已被授予", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsAndPageMenuCallsSwitchPageIconAndRefreshThePage() {
        startMain();
        ViewPager2 pager = main.findViewById(R.id.viewPage);
        tap(R.id.ll_monitor);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.image_monitor).isSelected());
        assertFalse(main.findViewById(R.id.image_home).isSelected());
        // Switching tabs also calls refreshList on the page that becomes visible.
        assertEquals("javascript:refreshList()", lastJs(1));
        // A page can switch tabs through $App, using the page number as a string.
        bridge(1).setMenuSelected("2");
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.image_warning).isSelected());
        assertEquals("javascript:refreshList()", lastJs(2));
        // 菜单隐藏时点击无效
        bridge(2).hideMenu("true");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        tap(R.id.ll_my);
        assertEquals(2, pager.getCurrentItem());
        bridge(2).hideMenu("false");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom).getVisibility());
        tap(R.id.ll_my);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("javascript:refreshList()", lastJs(3));
    }

    @Test
    public void networkLossShowsPlaceholderThatOpensSettingsAndNetworkBackShowsThePage() {
        startMain();
        // A fake network object, passed only as the argument of the callbacks.
        Network net = ShadowNetwork.newInstance(1);
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The callback list is copied before the loop, so that callbacks which register or
        // unregister during the call do not disturb the iteration.
        new ArrayList<>(cm.getNetworkCallbacks()).forEach(cb -> cb.onLost(net));
        ShadowLooper.idleMainLooper();
        assertEquals("设备网络已断开", ShadowToast.getTextOfLatestToast());
        waitFor("placeholder", () -> placeholder(0).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web(0).getVisibility());
        // The error text on page 0 opens the system settings screen.
        main.findViewById(R.id.textViewHomeNetWorkError).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        new ArrayList<>(cm.getNetworkCallbacks()).forEach(cb -> cb.onAvailable(net));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, web(0).getVisibility());
        assertEquals(View.GONE, placeholder(0).getVisibility());
        // 页面销毁后不再监听网络
        assertEquals(4, cm.getNetworkCallbacks().size());
        controller.pause().stop().destroy();
        assertTrue(cm.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void backKeyGoesBackInThePageAndOnItsStartPageMovesTheAppToTheBackground() {
        startMain();
        // Two history entries: the start page, then an in-page route.
        shadowOf(web(0)).pushEntryToHistory(HOME);
        shadowOf(web(0)).pushEntryToHistory(HOME + "#/device/1");
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(HOME, web(0).getUrl());
        // The first back press only goes back inside the WebView.
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // On the start page, back moves the task to the background instead of finishing the
        // activity.
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void myPageFileInputOpensImagePickerAndGivesThePickedFileBack() {
        startMain();
        // A one-element array lets the lambda store the result, since a captured local variable
        // cannot be reassigned.
        Uri[][] given = new Uri[1][];
        ValueCallback<Uri[]> input = uris -> given[0] = uris;
        // Calls the WebChromeClient as the WebView would for a file input.
        shadowOf(web(3)).getWebChromeClient().onShowFileChooser(web(3), input, null);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The chooser wraps the real pick intent in EXTRA_INTENT.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returns the chosen photo as if the picker had finished with RESULT_OK.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new Uri[]{photo}, given[0]);
    }

    // ---------------------------------------------------------------- 拒绝、断网、服务端错误

    @Test
    public void deniedNotificationPermissionAlsoOpensHomeSettingDialogAndOffersAppSettings() {
        ShadowActivity.PermissionsRequest asked = askNotifications();
        // A denial still opens the home-setting dialog, and it also starts EasyPermissions'
        // activity that offers the app settings.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("javascript:openHomeSettingDialog()", lastJs(0));
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkAtStartPagesWaitBehindThePlaceholderUntilTheNetworkComes() {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The current network info is kept so it can be restored later.
        NetworkInfo up = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // No active network at start, so every page should show its placeholder and load nothing.
        cm.setActiveNetworkInfo(null);
        startMain();
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, placeholder(i).getVisibility());
            assertFalse(RecordingWebView.SCRIPTS.contains(PAGES[i]));
        }
        // The info is restored before the callbacks fire, so the app finds a network when it
        // reacts.
        cm.setActiveNetworkInfo(up);
        Network net = ShadowNetwork.newInstance(1);
        new ArrayList<>(cm.getNetworkCallbacks()).forEach(cb -> cb.onAvailable(net));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, placeholder(i).getVisibility());
            assertTrue(RecordingWebView.SCRIPTS.contains(PAGES[i]));
        }
    }

    @Test
    public void startRequestsRefusedByTheServerShowItsMessage() {
        // Built directly rather than through startMain, because that method also waits for
        // initLogin. Here only the two start requests and the refusal toast are awaited.
        login();
        backend.expireSessions();
        SPUtil.getInstance(app).setIsAgreeWith(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("refusals", () -> !calls("isCompletion").isEmpty() && !calls("device-model/list").isEmpty()
                && ShadowToast.showedToast("账号未登录"));
        // With the device-model list refused, the restart flag stays false.
        assertFalse(SPUtil.getInstance(app).getYouChuangIsRestart());
    }

    // ----------------------------------------------------------------

    private ShadowActivity.PermissionsRequest askNotifications() {
        startMain();
        // Confirms the startup dialog through its "确定" button, which leads to the permission
        // request.
        TestViews.inDialog(main, "确定").performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Only POST_NOTIFICATIONS may be requested.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        return asked;
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Idles so that the page switch and the refreshList call have happened before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static int wxLogs(String text) {
        // Counts only lines under this tag whose message contains the given text.
        return (int) ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.contains(text)).count();
    }
}
