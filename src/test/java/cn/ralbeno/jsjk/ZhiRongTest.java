/*
 * Covers the ZhiRong watch: search with its permission and GPS prompts, connection and the online
 * report, the data task that sends history readings and then deletes them on the watch, battery
 * polling, drops, and reconnecting a saved watch at start. Tests register a YCBTDevice for the
 * address, open MainActivity and drive the page through DaShengTest helpers. They then wait for
 * backend calls, WebSocket frames, toasts or the device's recorded commands. The activity
 * controller is kept so that one test can destroy the screen before the watch drops.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import com.yucheng.ycbtsdk.YCBTDevice;

import static cn.ralbeno.jsjk.DaShengTest.data;
import static cn.ralbeno.jsjk.DaShengTest.reported;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1–C3、C8、C9 智荣手表 zr01：页面搜索、连接、数据任务拉取历史并删除、电量轮询、掉线与启动重连。
 */
public class ZhiRongTest extends AppTestBase {

    private static final String MAC = "D0:00:00:00:00:02";
    /**
     * Fixed timestamp in milliseconds for the seeded history; the frame's monitorTime must be this
     * value formatted.
     */
    private static final long AT = 1785000000000L;
    private String userId;
    private ActivityController<MainActivity> main;

    @Before
    public void host() throws Exception {
        userId = readyForDevices();
    }

    private JavaScriptInterface start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return DaShengTest.page(this, main.get());
    }

    /**
     * The device must be registered before the page connects; the method returns once the backend
     * holds an online report for MAC.
     */
    private YCBTDevice connected(int battery) {
        YCBTDevice band = YCBTDevice.put(MAC, "ZR-Watch", battery);
        start().connectBluetooth("{\"modelId\":\"zr01\",\"macAddress\":\"" + MAC + "\"}");
        waitFor("online report", () -> reported(calls("web/device/update"), MAC, 1));
        return band;
    }

    @Test
    public void searchGivesThePageEveryWatchFound() {
        YCBTDevice.put(MAC, "ZR-Watch", 80);
        YCBTDevice.put("D0:00:00:00:00:12", "ZR-Watch-2", 80);
        start().getBluetoothSearchList("zr01");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor("getBluetoothData", () -> !js("getBluetoothData").isEmpty());
        // The loading call must already have been made by the time the list arrives.
        assertFalse(js("openLoading()").isEmpty());
        String list = js("getBluetoothData").get(0);
        // Nothing is filtered out here: both registered watches must be listed.
        assertTrue(list, list.contains(MAC) && list.contains("ZR-Watch") && list.contains("D0:00:00:00:00:12"));
    }

    @Test
    public void connectSavesTheWatchReportsItOnlineAndFetchesTheHengAiToken() {
        YCBTDevice band = connected(80);
        assertTrue(band.commands.contains("connectBle"));
        assertEquals(MAC, SPUtil.getInstance(app).getZhiRongBluetoothMac());
        assertTrue(ShadowToast.showedToast("连接成功"));
        // The token arrives after the connection, so it is waited for separately.
        waitFor("HengAi token", () -> !SPUtil.getInstance(app).getHengAiToken().isEmpty());
        assertEquals(MAC, JSONUtil.parseObj(calls("/hengai/token").get(0).body).getStr("user_id"));
    }

    @Test
    public void theDataTaskSendsTheHistoryAndDeletesItOnTheWatch() {
        // The history is seeded before connecting, so the data task finds it on its first run.
        YCBTDevice band = YCBTDevice.put(MAC, "ZR-Watch", 80);
        band.addHeartRate(AT, 66);
        band.addBloodPressure(AT, 118, 76);
        band.addBloodOxygen(AT, 96, 18);
        start().connectBluetooth("{\"modelId\":\"zr01\",\"macAddress\":\"" + MAC + "\"}");
        waitFor("heart rate", () -> !frames("CMD_HEART_RATE").isEmpty());
        JSONObject hr = data(frames("CMD_HEART_RATE").get(0));
        assertEquals(66, (int) hr.getInt("heartRate"));
        assertEquals(MAC, hr.getStr("identity"));
        assertEquals(DateUtil.format(DateUtil.date(AT), "yyyy-MM-dd HH:mm:ss"), hr.getStr("monitorTime"));
        waitFor("blood pressure", () -> !frames("CMD_BLOOD_PRESSURE").isEmpty());
        assertEquals(118, (int) data(frames("CMD_BLOOD_PRESSURE").get(0)).getInt("sbp"));
        assertEquals(76, (int) data(frames("CMD_BLOOD_PRESSURE").get(0)).getInt("dbp"));
        waitFor("oxygen and respiration", () -> !frames("CMD_BLOOD_OXYGEN").isEmpty() && !frames("CMD_RESPIRATORY_RATE").isEmpty());
        assertEquals(96, (int) data(frames("CMD_BLOOD_OXYGEN").get(0)).getInt("bloodOxygen"));
        assertEquals(18, (int) data(frames("CMD_RESPIRATORY_RATE").get(0)).getInt("respiratoryRate"));
        // Every history list the task read must end up empty, and the delete command must have
        // been sent.
        waitFor("deleted on the watch", () -> band.history(1286).isEmpty() && band.history(1288).isEmpty() && band.history(1289).isEmpty());
        assertTrue(band.commands.contains("deleteHealthHistoryData 1348"));
    }

    @Test
    public void batteryIsPolledIntoThePreferences() {
        YCBTDevice band = connected(64);
        // The polled value must land in the preferences; the wait allows for the poll to come some
        // time after connecting.
        waitFor("battery", () -> SPUtil.getInstance(app).getZhiRongBattery() == 64);
        assertTrue(band.commands.contains("getDeviceInfo"));
    }

    /** 智荣掉线只由状态监听提示，代码中没有离线上报 */
    @Test
    public void aDropShowsTheLinkState() {
        YCBTDevice band = connected(80);
        // After the drop, only a state toast with state 0 follows.
        band.lose();
        waitFor("state toast", () -> ShadowToast.showedToast("当前蓝牙状态：0"));
    }

    @Test
    public void aSavedWatchIsReconnectedAtStart() {
        YCBTDevice band = YCBTDevice.put(MAC, "ZR-Watch", 80);
        SPUtil.getInstance(app).setZhiRongBluetoothMac(MAC);
        start();
        waitFor("online report", () -> reported(calls("web/device/update"), MAC, 1));
        assertTrue(band.commands.contains("connectBle"));
    }

    @Test
    public void theSearchAsksForLocationThenNearbyDevices() {
        YCBTDevice.put(MAC, "ZR-Watch", 80);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        String[] nearby = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        // Both groups start out denied, so the search must ask for each of them in turn.
        shadowOf(app).denyPermissions(location);
        shadowOf(app).denyPermissions(nearby);
        start().getBluetoothSearchList("zr01");
        for (String[] perms : new String[][]{location, nearby}) {
            // In each round, the confirmation leads to a request for exactly this group, and the
            // search must not have started yet. The grant is then fed back as if the user accepted
            // (0 is PERMISSION_GRANTED).
            ShadowActivity.PermissionsRequest asked = DaShengTest.confirm(this, main.get());
            assertArrayEquals(perms, asked.requestedPermissions);
            assertTrue(js("openLoading()").isEmpty());
            shadowOf(app).grantPermissions(perms);
            main.get().onRequestPermissionsResult(asked.requestCode, perms, new int[]{0, 0});
        }
        // After both grants the search runs, and idling five seconds lets it end.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor("getBluetoothData", () -> !js("getBluetoothData").isEmpty());
        assertTrue(js("getBluetoothData").get(0).contains(MAC));
    }

    // ───── 错误路径 ─────

    @Test
    public void gpsOffOpensTheLocationSettingsAndGoesOnOnceItIsOn() {
        YCBTDevice.put(MAC, "ZR-Watch", 80);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the search opens the location settings for a result instead of scanning.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start().getBluetoothSearchList("zr01");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertTrue(js("openLoading()").isEmpty());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The settings screen returns RESULT_CANCELED, yet the search must go on because GPS is
        // now on, so the result code alone does not stop it.
        shadowOf(main.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor("getBluetoothData", () -> !js("getBluetoothData").isEmpty());
        assertTrue(ShadowToast.showedToast("用户已经打开定位"));
    }

    @Test
    public void aSavedWatchOutOfRangeAtStartFailsAndIsReportedOffline() {
        // No YCBTDevice is registered for this address, so the connection at start cannot succeed.
        SPUtil.getInstance(app).setZhiRongBluetoothMac(MAC);
        start();
        waitFor("offline report", () -> reported(calls("web/device/update"), MAC, 2));
        assertTrue(ShadowToast.showedToast("连接失败"));
    }

    @Test
    public void theStateListenerGoesWithTheMainScreen() {
        YCBTDevice band = connected(80);
        // The activity is destroyed before the drop, and the state toast must then not appear, so
        // the listener has to go away with the screen.
        main.pause().stop().destroy();
        band.lose();
        // The wait is for the client's state to reach 0, so the toast check runs only after the
        // drop has been processed.
        waitFor("link dropped", () -> com.yucheng.ycbtsdk.YCBTClient.connectState() == 0);
        assertFalse(ShadowToast.showedToast("当前蓝牙状态：0"));
    }
}
