/*
 * Tests the behaviour driven by the server socket: the connection and its heartbeat, reconnecting
 * after the server drops, device deletion pushed by the server, and payment commands. Each test
 * connects through the base class and pushes commands with backend.push. It then waits for the
 * effect: frames at the backend, saved preferences, the simulated watch, SDK log lines, toasts or
 * the pager. The within helper advances main-looper time in one-second steps while real time
 * passes, so timers such as the 30-second heartbeat can fire during a short real-time wait.
 */
package cn.ralbeno.jsjk;

import android.provider.Settings;
import android.webkit.WebView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.ReplacementBackend;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.yc.utesdk.ble.open.SimulatedWatch;
import fi.iki.elonen.NanoWSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1 WebSocket 连接与心跳、D2 服务器删除设备、D5 支付指令：由替代后端的连接与下发指令发起。
 */
public class ServerCommandTest extends YouChuangTestBase {

    /** 服务器一侧断开该用户的连接（如服务器重启） */
    private void serverDrops() throws ReflectiveOperationException {
        // clients is a private list on the backend, so reflection is used to close every socket
        // from the server side with the GoingAway code.
        Field clients = ReplacementBackend.class.getDeclaredField("clients");
        clients.setAccessible(true);
        for (Object ws : (List<?>) clients.get(backend)) {
            try {
                ((NanoWSD.WebSocket) ws).close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "restart", false);
            } catch (java.io.IOException ignored) {
                // 已断开
            }
        }
    }

    /** 空转主线程（每次推进1秒的主线程时间）直到条件成立或真实时间过了 seconds 秒 */
    private boolean within(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the main looper by one second and then sleeps 100 ms of real time, so
        // network threads can progress and app time runs about ten times faster than real time.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void socketCarriesUserAndPhoneSendsHeartAndReconnectsAfterDrop() throws Exception {
        // ANDROID_ID is set before connecting, so the heartbeat carries this exact value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        connectFromPage();
        serverDrops();
        // Reconnecting must happen by itself after the server drops the socket, within 15 real
        // seconds.
        assertTrue("reconnected", within(15, () -> backend.isConnected(userId)));
        // 心跳每30秒一次：首次定时时才建立连接，心跳从第二次起送达
        assertTrue("heart", within(40, () -> !frames("CMD_HEART").isEmpty()));
        // Only the first heartbeat is checked; it must carry the user, the device id, the saved
        // access token and the watch MAC as identity.
        ReplacementBackend.Frame heart = frames("CMD_HEART").get(0);
        assertEquals(userId, heart.userId);
        assertEquals("a1b2c3d4e5f60718", heart.androidId);
        JSONObject data = JSONUtil.parseObj(heart.text).getJSONObject("data");
        assertEquals(sp().getLoginInfo().getAccessToken(), data.getStr("token"));
        assertEquals(MAC, data.getStr("identity"));
    }

    @Test
    public void socketClosedByTheAppStaysClosed() throws Exception {
        startMain();
        // Closing the socket from the page must not start reconnection, so the connection must
        // stay down for the whole three-second window.
        page().goBackLogin("2");
        waitFor("closed", () -> !backend.isConnected(userId));
        assertFalse("reconnected", within(3, () -> backend.isConnected(userId)));
    }

    @Test
    public void deletedDeviceIsReportedOfflineForgottenAndDisconnected() {
        connectFromPage();
        // The first deletion names a MAC that is not saved; only the second, which matches the
        // saved MAC, makes the app forget and disconnect the watch.
        backend.push(userId, "CMD_DELETE_DEVICE", new JSONObject().set("identity", "D0:00:00:00:00:02").set("modelId", "ycy01"));
        backend.push(userId, "CMD_DELETE_DEVICE", new JSONObject().set("identity", MAC).set("modelId", "ycy01"));
        waitFor("device forgotten", () -> StrUtil.isBlank(sp().getYouChuangBluetoothMac()));
        assertNull(SimulatedWatch.connected());
        // 只有已保存的设备以删除请求报下线
        List<JSONObject> deleted = calls("web/device/updateDev").stream().map(c -> JSONUtil.parseObj(c.body))
                .filter(b -> b.getInt("deviceStatus") == 2).collect(Collectors.toList());
        assertEquals(1, deleted.size());
        assertEquals(MAC, deleted.get(0).getStr("identity"));
    }

    @Test
    public void refusedDeleteKeepsTheDeviceAndShowsTheServersMessage() {
        connectFromPage();
        // With sessions expired, the server rejects the offline report; the app shows the server's
        // message and keeps the saved watch and its connection.
        backend.expireSessions();
        backend.push(userId, "CMD_DELETE_DEVICE", new JSONObject().set("identity", MAC).set("modelId", "ycy01"));
        waitFor("toast", () -> "账号未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MAC, sp().getYouChuangBluetoothMac());
        assertSame(watch, SimulatedWatch.connected());
    }

    @Test
    public void alipayOrderGoesToAlipayWhichAnswersUnpaid() {
        startMain();
        // The form-encoded order goes to the Alipay SDK, and the test expects resultStatus 6001 in
        // the SDK's first log line under the tag "msp".
        backend.push(userId, "CMD_ALIPAY_ORDER_SUCCESS", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1%22%7D&sign=abc");
        waitFor("alipay answer", () -> !ShadowLog.getLogsForTag("msp").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("msp").get(0).msg.contains("resultStatus=6001"));
    }

    @Test
    public void weChatOrderIsHandedToTheWeChatSdk() {
        startMain();
        backend.push(userId, "CMD_WE_CHAT_ORDER_SUCCESS", "{\"partnerId\":\"1900000109\",\"prepayId\":\"wx2024\",\"nonceStr\":\"5K8264IL\",\"timeStamp\":\"1412000000\",\"sign\":\"C380BEC2\"}");
        // 真实的微信SDK：本机没有微信，发送请求时签名检查不过，不打开任何界面
        waitFor("sendReq", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // A failed WeChat request must not open any screen, so no activity may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paidOrderOpensTheResultPage() {
        startMain();
        // webViewType "4" makes the pager move to item 3 after the success toast.
        backend.push(userId, "CMD_ALIPAY_PAY_SUCCESS", new JSONObject().set("webViewType", "4").set("url", "/order/result"));
        waitFor("toast", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((ViewPager2) main.findViewById(R.id.viewPage)).getCurrentItem());
        WebView my = main.findViewById(R.id.webViewMy);
        // Finishing the page load by hand makes the held url get delivered to the "my" page, which
        // is then read with QrShareTest.sent.
        shadowOf(my).getWebViewClient().onPageFinished(my, my.getUrl());
        ShadowLooper.idleMainLooper();
        assertEquals("/order/result", QrShareTest.sent(my, "getAndroidUrl"));
    }
}
