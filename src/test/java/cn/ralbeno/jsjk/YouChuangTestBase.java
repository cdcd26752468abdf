/*
 * Shared setup for the YouChuang tests. Before each test it readies the account and device access,
 * clears static lists the app keeps between tests, and registers one simulated watch at MAC. Tests
 * then call startMain or connectFromPage: startMain waits for the WebSocket, connectWatch drives
 * the home page's connectBluetooth, and waitConnected polls until the watch is connected and a
 * HengAi token is stored. closeMain tears the activity down after every test.
 */
package cn.ralbeno.jsjk;


import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.fragment.HomeFragment;
import cn.ralbeno.jsjk.listener.youchuang.BleConnectStateListener;
import cn.ralbeno.jsjk.listener.youchuang.ElbpListener;
import cn.ralbeno.jsjk.utils.SPUtil;
import com.yc.utesdk.ble.open.SimulatedWatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * 优创亿（ycy01）测试的共同准备：已登录、权限齐全、蓝牙与GPS打开；主界面、首页的$App与手表连接。
 */
public abstract class YouChuangTestBase extends AppTestBase {

    /** 种子数据中监测对象1001的设备标识 */
    protected static final String MAC = "D0:00:00:00:00:01";

    protected String userId;
    protected MainActivity main;
    private ActivityController<MainActivity> controller;
    protected SimulatedWatch watch;

    @Before
    public void prepare() {
        userId = readyForDevices();
        // 应用的静态状态跨测试保留：共享列表复位
        BleConnectStateListener.deviceAutoMeasureList = new ArrayList<>();
        ElbpListener.ppgList = new ArrayList<>();
        watch = SimulatedWatch.add(MAC, "YC-Watch");
        // 无自动测心率功能的手表不走设置链（C4 打开它）
        watch.functions[1] = 0;
    }

    /** 打开主界面并等WebSocket连上 */
    protected void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor("websocket", () -> backend.isConnected(userId));
    }

    /** 关闭主界面，其页面的广播接收者不留给后面的测试 */
    @After
    public void closeMain() {
        // Tests that never opened the main screen leave controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** 首页页面的$App */
    protected JavaScriptInterface page() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                // $App is the JavaScriptInterface exposed by the WebView inside HomeFragment;
                // tests call its methods the way the page would.
                return (JavaScriptInterface) shadowOf(TestViews.webView(fragment.getView())).getJavascriptInterface("$App");
            }
        }
        // Reached when none of the main screen's fragments is a HomeFragment.
        throw new AssertionError("no HomeFragment");
    }


    /** 页面连接手表（C2），等连上且恒爱令牌取到 */
    protected void connectFromPage() {
        startMain();
        connectWatch();
    }

    protected void connectWatch() {
        page().connectBluetooth("{\"modelId\":\"ycy01\",\"macAddress\":\"" + MAC + "\"}");
        waitConnected();
    }

    protected void waitConnected() {
        // Being connected is not enough: the stored HengAi token must also be non-blank before the
        // wait ends.
        waitFor("watch connected, HengAi token", () -> SimulatedWatch.connected() == watch
                && StrUtil.isNotBlank(SPUtil.getInstance(app).getHengAiToken()));
    }

    protected SPUtil sp() {
        return SPUtil.getInstance(app);
    }

    /** 某命令的帧的data */
    protected List<JSONObject> data(String cmd) {
        return frames(cmd).stream().map(f -> JSONUtil.parseObj(f.text).getJSONObject("data")).collect(Collectors.toList());
    }

    protected static boolean sent(String command) {
        return SimulatedWatch.commands().contains(command);
    }

    /** 平滑的周期波形（非负整数），period个采样一周期 */
    protected static int[] wave(int samples, int period) {
        int[] x = new int[samples];
        for (int i = 0; i < samples; i++) {
            // Values run from 20 to 180 around 100; for example i = 0 gives 100, and with period
            // 20, i = 5 gives 180.
            x[i] = (int) Math.round(100 + 80 * Math.sin(2 * Math.PI * i / period));
        }
        return x;
    }
}
