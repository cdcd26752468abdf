/*
 * Tests the $App bridge methods that pages call on the main screen: switching to another page,
 * dispatching page notices, handing the stored login to the home page, and showing a toast. Each
 * test starts MainActivity through startMain and calls one page's bridge object. It then idles the
 * main looper so that posted work runs. Finally it checks the pager, the last script loaded into a
 * page, the started intents or the latest toast. Notices are always sent from page 3, so where a
 * notice lands depends only on the webViewType in its payload, not on which page sent it.
 */
package cn.ralbeno.jsjk;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.hutool.json.JSONObject;
import cn.ralbeno.jsjk.utils.SPUtil;

import com.yc.utesdk.log.LogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 页面经 $App 调用的功能：B3 页面跳转、B4 页面通知分发、B5 取令牌、B6 提示。
 */
public class PageBridgeTest extends MainTestBase {

    @Test
    public void setRouteSwitchesPageAndGivesItTheUrlOnceLoaded() {
        startMain();
        // The route comes from the home page at index 0, and the checks below show that
        // webViewType "2" moves the pager to item 1 and selects the monitor tab.
        bridge(0).setRoute("{\"webViewType\":\"2\",\"url\":\"/pages/monitor/detail?id=1001\"}");
        // The page switch is posted, so it must run before the pager and tab state are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.viewPage)).getCurrentItem());
        assertTrue(main.findViewById(R.id.image_monitor).isSelected());
        // 监测页第三次加载完成才算就绪
        pageFinished(1, 2);
        // After two finished loads the monitor page is not yet ready, so the url must still be
        // held back and no getAndroidUrl script may have run anywhere.
        assertTrue(js("getAndroidUrl").isEmpty());
        pageFinished(1, 1);
        // The held url reaches page 1 on its third finished load, as the data field of the
        // argument to the last script run there.
        assertEquals("/pages/monitor/detail?id=1001", arg(lastJs(1)).getStr("data"));
        // 就绪后直接交给页面（随后还有切换菜单的 refreshList）
        bridge(1).setRoute("{\"webViewType\":\"2\",\"url\":\"/pages/monitor/list\"}");
        ShadowLooper.idleMainLooper();
        // Index 1 is used because entry 0 is the earlier delivery made after loading; this second
        // url goes straight to the page that is already ready.
        assertEquals("/pages/monitor/list", arg(js("getAndroidUrl").get(1)).getStr("data"));
    }

    @Test
    public void webViewNoticesReachTheirPageOrTheApp() {
        startMain();
        // webViewType "1" targets page 0, where functionType 2 opens the home settings dialog and
        // 6 refreshes the list.
        send(notice("1", 2));
        assertEquals("javascript:openHomeSettingDialog()", lastJs(0));
        send(notice("1", 6));
        assertEquals("javascript:refreshList()", lastJs(0));
        // 监测页：小程序请求交给微信 SDK（没有微信时它不发出）
        send(notice("2", 5));
        // WeChat is absent, so no screen opens; the only trace is the SDK's own failure line under
        // its log tag.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // webViewType "4" targets page 3; functionType 10 reports file logging as false, because
        // this test has not turned it on yet.
        send(notice("4", 10));
        assertTrue(lastJs(3).startsWith("javascript:getLogStatus("));
        assertFalse(arg(lastJs(3)).getBool("data"));
        send(notice("4", 3));
        assertTrue(lastJs(3).startsWith("javascript:getPhoneBrandInfo("));
        assertEquals(Build.BRAND, arg(lastJs(3)).getStr("data"));
        send(notice("4", 4));
        // functionType 4 runs no page script and opens the system settings screen instead.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // 主程序：下载地址用浏览器打开、日志开关（含手表 SDK 日志）、关闭
        send(notice("5", 8).set("url", "https://127.0.0.1/jsjk.apk"));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://127.0.0.1/jsjk.apk"), download.getData());
        // functionType 9 saves the isOpenLog flag and also switches the watch SDK's printing, so
        // sending false afterwards must stop it.
        send(notice("5", 9).set("isOpenLog", true));
        assertTrue(SPUtil.getInstance(app).getLogWriteToFile());
        assertTrue(LogUtils.isPrinting());
        send(notice("5", 9).set("isOpenLog", false));
        assertFalse(LogUtils.isPrinting());
        // functionType 7 closes the main screen.
        send(notice("5", 7));
        assertTrue(main.isFinishing());
    }

    @Test
    public void getTokenGivesHomeTheStoredLogin() {
        startMain();
        // startMain may already have run scripts on page 0, so clearing them makes lastJs(0) come
        // only from this getToken call.
        RecordingWebView.SCRIPTS.clear();
        // The request comes from page 2, but initLogin is always delivered to the home page at
        // index 0.
        bridge(2).getToken();
        JSONObject login = arg(lastJs(0)).getJSONObject("data");
        assertTrue(lastJs(0).startsWith("javascript:initLogin('"));
        assertEquals(SPUtil.getInstance(app).getLoginInfo().getAccessToken(), login.getStr("accessToken"));
        assertEquals(SPUtil.getInstance(app).getLoginInfo().getRefreshToken(), login.getStr("refreshToken"));
        assertEquals("1", login.getStr("userId"));
    }

    @Test
    public void showToastShowsThePagesText() {
        startMain();
        bridge(1).showToast("报告已保存");
        ShadowLooper.idleMainLooper();
        assertEquals("报告已保存", ShadowToast.getTextOfLatestToast());
    }

    /** 我的页面发出页面通知 */
    private void send(JSONObject notice) {
        // Page 3 sends every notice, and idling runs the handler before the caller checks the
        // result.
        bridge(3).sendWebViewNotice(notice.toString());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds only the routing pair; callers chain set on the returned object to add fields such as
     * url or isOpenLog.
     */
    private static JSONObject notice(String webViewType, int functionType) {
        return new JSONObject().set("webViewType", webViewType).set("functionType", functionType);
    }
}
