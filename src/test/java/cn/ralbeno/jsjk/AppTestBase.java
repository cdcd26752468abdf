/*
 * Base for the Robolectric tests. Before each test it resets static singletons that outlive a
 * test, starts a fresh ReplacementBackend on a local port, and points both the app's saved server
 * address and HengAiUtil.baseUrl at it. After each test it stops timers and closes the WebSocket
 * and the backend. Subclasses set up state with login and readyForDevices, let background HTTP
 * finish with waitFor while pumping the main looper, and read what the WebView ran, which requests
 * arrived and which WebSocket frames were sent with js, calls and frames.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.ReplacementBackend;
import butterknife.internal.DebouncingOnClickListener;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.manager.WebSocketManager;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import com.htsmart.wristband2.WristbandDevice;
import com.yc.utesdk.ble.open.SimulatedWatch;
import com.yucheng.ycbtsdk.YCBTDevice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：Robolectric 宿主，替代后端在 127.0.0.1 的空闲端口上，应用的服务器设置指向它。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RecordingWebView.class)
public abstract class AppTestBase {

    protected static final String MOBILE = "13800000000";

    protected ReplacementBackend backend;
    protected Application app;

    /** 记录 WebView 中调用的每一段 JS（loadUrl 和 evaluateJavascript） */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static because shadows exist per WebView instance; copy-on-write because scripts can be
         * added while a test streams over the list. startBackend clears it.
         */
        public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            SCRIPTS.add(url);
            // Delegating to super keeps the default shadow behaviour, so other shadow queries
            // still work.
            super.loadUrl(url);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Before
    public void startBackend() throws ReflectiveOperationException {
        // Robolectric supplies a fresh Application for each test, which is why SPUtil.getInstance
        // sees a new application context and rebuilds its instance.
        app = RuntimeEnvironment.getApplication();
        // 单例跨测试存活：上一个测试的接收器和 ButterKnife 的点击防抖不带进来
        staticField(LocalBroadcastManager.class, "mInstance").set(null, null);
        // ButterKnife's static debounce flag is reset because a click handled in an earlier test
        // can leave it false, which would swallow the first click here.
        staticField(DebouncingOnClickListener.class, "enabled").set(null, true);
        // MainActivity's own click throttling is reset so page calls made right after a previous
        // test are not ignored.
        staticField(MainActivity.class, "lastClickTime").setLong(null, 0L);
        RecordingWebView.SCRIPTS.clear();
        // The simulated device registries are emptied so devices put by one test don't show up in
        // the next.
        SimulatedWatch.reset();
        YCBTDevice.clear();
        WristbandDevice.clear();
        WebSocketManager.resetInstance();
        WebSocketManager.isWebSocketDisConnect = false;
        // A new backend per test means recorded calls and frames start empty.
        backend = new ReplacementBackend().start();
        // The server address keys survive SPUtil.cleanSP, so logout tests still reach this
        // backend.
        SPUtil.getInstance(app).setServerIp("127.0.0.1", String.valueOf(backend.getPort()));
        HengAiUtil.baseUrl = backend.hengAiUrl();
    }

    @After
    public void stopBackend() {
        TimerManager.getInstance().stopAllTimers();
        WebSocketManager.isWebSocketDisConnect = true;
        try {
            // The private singleton is read reflectively so a client opened during the test gets
            // closed even though the test never held a reference to it.
            WebSocketManager manager = (WebSocketManager) staticField(WebSocketManager.class, "instance").get(null);
            if (manager != null && manager.getWebSocketClient() != null) {
                manager.getWebSocketClient().close();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WebSocketManager.resetInstance();
        backend.stop();
    }

    /**
     * Used to reset private static fields in app and library classes; setAccessible allows writing
     * them.
     */
    protected static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** 以短信验证码登录替代后端，并像 LoginActivity 一样保存登录信息 */
    protected String login() {
        // Calls the backend's auth endpoints directly instead of going through LoginActivity.
        String base = "http://127.0.0.1:" + backend.getPort() + "/api/admin-api/system/auth/";
        HttpRequest.post(base + "send-sms-code").body("{\"mobile\":\"" + MOBILE + "\",\"scene\":1}").execute();
        String answer = HttpRequest.post(base + "sms-login")
                .body("{\"mobile\":\"" + MOBILE + "\",\"code\":\"" + backend.lastSmsCode(MOBILE) + "\"}").execute().body();
        // The data object of the answer, with an androidId field added, becomes both the saved
        // login info and the return value.
        String loginInfo = JSONUtil.parseObj(answer).getJSONObject("data").set("androidId", "").toString();
        SPUtil.getInstance(app).setLoginInfo(loginInfo);
        return loginInfo;
    }

    /** 已登录、已同意协议，定位、蓝牙和通知权限已授予，蓝牙和GPS已开；返回用户id */
    protected String readyForDevices() {
        String userId = JSONUtil.parseObj(login()).getStr("userId");
        SPUtil.getInstance(app).setIsAgreeWith(true);
        // Every runtime permission the device flows ask for is granted up front, so no permission
        // dialog appears unless a test denies one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return userId;
    }

    /** 空转主线程直到条件成立（后台的网络请求需要真实时间），最多 15 秒 */
    protected void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline is used because requests run on real background threads, which
        // idling the looper alone can't finish.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the callbacks that background threads posted to the main thread, and
            // only then can the condition become true.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Failing instead of returning makes a timeout fail the test with the label of what never
        // happened.
        fail("timed out waiting for " + what);
    }

    /** 页面中调用过的含有 fn 的 JS */
    protected static List<String> js(String fn) {
        // A substring match over every recorded script in order, e.g. js("initLogin") finds each
        // call of that page function.
        return RecordingWebView.SCRIPTS.stream().filter(s -> s.contains(fn)).collect(Collectors.toList());
    }

    /** 后端收到的以 pathEnd 结尾的请求 */
    protected List<ReplacementBackend.Call> calls(String pathEnd) {
        // Matching on the end of the path lets callers pass just the last segments, such as
        // "refresh-token".
        return backend.calls().stream().filter(c -> c.path.endsWith(pathEnd)).collect(Collectors.toList());
    }

    /** 后端 WebSocket 收到的某个命令的帧 */
    protected List<ReplacementBackend.Frame> frames(String cmd) {
        return backend.frames().stream().filter(f -> cmd.equals(f.cmd)).collect(Collectors.toList());
    }
}
