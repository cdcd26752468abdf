/*
 * Robolectric tests of the ds01 band flow against simulated WristbandDevice and YCBTDevice SDKs.
 * They cover searching from the page, connecting, streaming readings over the WebSocket, battery
 * polling, drops and start-up reconnection, plus error paths for refused location and Bluetooth
 * turned off. Each test starts ready for devices and drives the app through the page's $App
 * interface or saved MACs. Outcomes are checked through the band's logged commands,
 * web/device/update reports, WebSocket frames, page JS, toasts and SPUtil. The helpers page,
 * confirm, reported and data are static and take the test instance, so other test classes can call
 * them.
 */
package cn.ralbeno.jsjk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.ReplacementBackend;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import com.htsmart.wristband2.WristbandDevice;
import com.yucheng.ycbtsdk.YCBTDevice;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1–C3、C8、C9 大晟手环 ds01：页面搜索、连接、实时数据上传、电量轮询、掉线与启动重连。
 */
public class DaShengTest extends AppTestBase {

    static final String MAC = "D0:00:00:00:00:01";
    private String userId;
    private MainActivity main;

    @Before
    public void host() {
        // The test starts logged in, with the agreement accepted, permissions granted and
        // Bluetooth and GPS on; tests needing another state change it afterwards.
        userId = readyForDevices();
    }

    /** 打开主界面，返回页面的 $App */
    static JavaScriptInterface page(AppTestBase test, MainActivity main) {
        WebView[] found = new WebView[1];
        // A lambda can't assign a local variable, so the found WebView is stored in a one-element
        // array while waiting.
        test.waitFor("a page", () -> (found[0] = TestViews.webView(main.getWindow().getDecorView())) != null);
        return (JavaScriptInterface) shadowOf(found[0]).getJavascriptInterface("$App");
    }

    /** 点权限说明框的“确定”，返回随后向系统申请的权限 */
    static ShadowActivity.PermissionsRequest confirm(AppTestBase test, MainActivity main) {
        // Clicking the dialog's confirm button and then idling makes the app send its system
        // permission request, which is read back from the shadow.
        test.waitFor("permission dialog", () -> TestViews.inDialog(main, "确定") != null);
        TestViews.inDialog(main, "确定").performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getLastRequestedPermission();
    }

    /** web/device/update 收到的某设备某状态的上报 */
    static boolean reported(List<ReplacementBackend.Call> updates, String mac, int status) {
        // Each body is parsed; deviceStatus defaults to -1 when missing, so such a call never
        // matches. The tests look for 1 after connecting and 2 after a drop or a failed connect.
        return updates.stream().map(c -> JSONUtil.parseObj(c.body))
                .anyMatch(b -> mac.equals(b.getStr("identity")) && status == b.getInt("deviceStatus", -1));
    }

    static JSONObject data(ReplacementBackend.Frame frame) {
        return JSONUtil.parseObj(frame.text).getJSONObject("data");
    }

    private JavaScriptInterface start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return page(this, main);
    }

    private WristbandDevice connected(int battery) {
        // The simulated band is registered before the page asks to connect, with battery as the
        // level it will report.
        WristbandDevice band = WristbandDevice.put(MAC, "DS-Band", 0x5448, new byte[]{1}, battery, false);
        start().connectBluetooth("{\"modelId\":\"ds01\",\"macAddress\":\"" + MAC + "\"}");
        // The online report with status 1 marks the connection as complete before a test checks
        // anything else.
        waitFor("online report", () -> reported(calls("web/device/update"), MAC, 1));
        return band;
    }

    @Test
    public void searchListsOnlyBandsWithTheirMakersIds() {
        // Two simulated devices that differ in MAC, name and the third argument; only the first is
        // expected in the search result.
        WristbandDevice.put(MAC, "DS-Band", 0x4254, new byte[]{1}, 80, false);
        WristbandDevice.put("D0:00:00:00:00:09", "Other", 0x1234, new byte[]{1}, 80, false);
        start().getBluetoothSearchList("ds01");
        // The loading script must appear before the list arrives.
        waitFor("openLoading", () -> !js("openLoading()").isEmpty());
        waitFor("getBluetoothData", () -> !js("getBluetoothData").isEmpty());
        // The first getBluetoothData script carries the list as text, so plain contains checks
        // find the MAC and the name.
        String list = js("getBluetoothData").get(0);
        assertTrue(list, list.contains(MAC) && list.contains("DS-Band"));
        assertFalse(list, list.contains("D0:00:00:00:00:09"));
    }

    @Test
    public void connectSavesTheBandReportsItOnlineAndFetchesTheHengAiToken() {
        WristbandDevice band = connected(80);
        // The first command the band logged is the connect call with these arguments.
        assertTrue(band.commands.get(0).startsWith("connect 1 true"));
        assertEquals(MAC, SPUtil.getInstance(app).getDaShengBluetoothMac());
        // The token fetch runs in the background after connecting, so the test waits for it. The
        // person is then looked up by the MAC, and the token request's user_id is the MAC.
        waitFor("HengAi token", () -> !SPUtil.getInstance(app).getHengAiToken().isEmpty());
        assertEquals(MAC, calls("getMonitoredPersonByIdentity").get(0).params.get("identity"));
        assertEquals(MAC, JSONUtil.parseObj(calls("/hengai/token").get(0).body).getStr("user_id"));
    }

    @Test
    public void realtimeReadingsAndBloodPressureReachTheWebSocket() {
        WristbandDevice band = connected(80);
        // The readings can only reach the backend once the socket is open.
        waitFor("socket", () -> backend.isConnected(userId));
        // Readings are sent only after the channel with arguments 11 60 is open; otherwise the
        // band would have nowhere to deliver them.
        waitFor("healthy channel", () -> band.commands.contains("openHealthyRealTimeData 11 60"));
        // The arguments are heart rate, blood oxygen, respiratory rate, systolic and diastolic, as
        // the assertions below read them back.
        band.sendHealthy(72, 97, 16, 0, 0);
        // Exactly three frames are expected, one for each reading type.
        waitFor("readings", () -> frames("CMD_HEART_RATE").size() + frames("CMD_BLOOD_OXYGEN").size()
                + frames("CMD_RESPIRATORY_RATE").size() == 3);
        assertEquals(72, (int) data(frames("CMD_HEART_RATE").get(0)).getInt("heartRate"));
        assertEquals(MAC, data(frames("CMD_HEART_RATE").get(0)).getStr("identity"));
        assertEquals(97, (int) data(frames("CMD_BLOOD_OXYGEN").get(0)).getInt("bloodOxygen"));
        assertEquals(16, (int) data(frames("CMD_RESPIRATORY_RATE").get(0)).getInt("respiratoryRate"));
        // Ending the first real-time session makes the app open the pressure channel with
        // arguments 4 2.
        band.finishRealTime();
        waitFor("pressure channel", () -> band.commands.contains("openHealthyRealTimeData 4 2"));
        // A reading of 120 over 0 produces no frame, so the first pressure frame must be 121/79.
        band.sendHealthy(0, 0, 0, 120, 0);
        band.sendHealthy(0, 0, 0, 121, 79);
        waitFor("blood pressure", () -> !frames("CMD_BLOOD_PRESSURE").isEmpty());
        JSONObject bp = data(frames("CMD_BLOOD_PRESSURE").get(0));
        assertEquals(121, (int) bp.getInt("sbp"));
        assertEquals(79, (int) bp.getInt("dbp"));
    }

    @Test
    public void batteryIsPolledIntoThePreferences() {
        WristbandDevice band = connected(77);
        // The stored battery must become 77, the level given to connected, after the band received
        // requestBattery.
        waitFor("battery", () -> SPUtil.getInstance(app).getDaShengBattery() == 77);
        assertTrue(band.commands.contains("requestBattery"));
    }

    @Test
    public void aDropIsReportedOfflineAndAReconnectMeasuresOnce() throws ReflectiveOperationException {
        WristbandDevice band = connected(80);
        // lose simulates the band dropping, which should produce a status 2 report and the
        // passive-disconnect toast.
        band.lose();
        waitFor("offline report", () -> reported(calls("web/device/update"), MAC, 2));
        assertTrue(ShadowToast.showedToast("设备被动断开连接"));
        // 再次连接：只有这次连接的监听开始测量
        staticField(MainActivity.class, "lastClickTime").setLong(null, 0L);
        page(this, main).connectBluetooth("{\"modelId\":\"ds01\",\"macAddress\":\"" + MAC + "\"}");
        waitFor("healthy channel again", () -> band.commands.stream().filter("openHealthyRealTimeData 11 60"::equals).count() >= 2);
        // After idling once more the count must still be exactly 2, one per connect, so the first
        // connection's listener did not open another channel.
        ShadowLooper.idleMainLooper();
        assertEquals(2, band.commands.stream().filter("openHealthyRealTimeData 11 60"::equals).count());
    }

    @Test
    public void savedDevicesOfTwoBrandsAreBothReconnectedAtStart() {
        WristbandDevice band = WristbandDevice.put(MAC, "DS-Band", 0x5448, new byte[]{1}, 80, false);
        YCBTDevice watch = YCBTDevice.put("D0:00:00:00:00:02", "ZR-Watch", 80);
        // Both MACs are saved before start, so start-up reconnects both brands without any page
        // call.
        SPUtil.getInstance(app).setDaShengBluetoothMac(MAC);
        SPUtil.getInstance(app).setZhiRongBluetoothMac(watch.mac);
        start();
        waitFor("online reports", () -> reported(calls("web/device/update"), MAC, 1) && reported(calls("web/device/update"), watch.mac, 1));
        assertTrue(band.commands.get(0).startsWith("connect"));
        assertTrue(watch.commands.contains("connectBle"));
    }

    @Test
    public void aSavedBandWaitsForBluetoothAndReconnectsOnceItIsOn() {
        WristbandDevice band = WristbandDevice.put(MAC, "DS-Band", 0x5448, new byte[]{1}, 80, false);
        SPUtil.getInstance(app).setDaShengBluetoothMac(MAC);
        // With Bluetooth off at start, the app asks for ACTION_REQUEST_ENABLE and sends the band
        // no command until the result arrives.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        start();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        assertTrue(band.commands.isEmpty());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The adapter is enabled before RESULT_OK is delivered, so the app sees Bluetooth on when
        // it handles the result.
        shadowOf(main).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null);
        waitFor("online report", () -> reported(calls("web/device/update"), MAC, 1));
    }

    // ───── 错误路径 ─────

    @Test
    public void aSavedBandOutOfRangeAtStartFailsAndIsReportedOffline() {
        // The MAC is saved but no simulated device is put, so the start-up connect fails with a
        // status 2 report and the failure toast.
        SPUtil.getInstance(app).setDaShengBluetoothMac(MAC);
        start();
        waitFor("offline report", () -> reported(calls("web/device/update"), MAC, 2));
        assertTrue(ShadowToast.showedToast("连接失败"));
    }

    @Test
    public void refusingLocationStopsTheSearchAndPointsToTheSettings() {
        WristbandDevice.put(MAC, "DS-Band", 0x5448, new byte[]{1}, 80, false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start().getBluetoothSearchList("ds01");
        ShadowActivity.PermissionsRequest asked = confirm(this, main);
        // -1 is PackageManager.PERMISSION_DENIED for both location permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        ShadowLooper.idleMainLooper();
        // The denial leads to the EasyPermissions settings screen; no loading JS runs and the band
        // receives no command.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(js("openLoading()").isEmpty());
        assertTrue(WristbandDevice.get(MAC).commands.isEmpty());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndGoesOnOnceItIs() {
        WristbandDevice.put(MAC, "DS-Band", 0x5A54, new byte[]{1}, 80, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        JavaScriptInterface page = start();
        page.getBluetoothSearchList("ds01");
        // peek leaves the request in place, so getNextStartedActivityForResult below still returns
        // the same intent.
        waitFor("enable request", () -> shadowOf(main).peekNextStartedActivityForResult() != null
                && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(shadowOf(main).peekNextStartedActivityForResult().intent.getAction()));
        assertTrue(js("openLoading()").isEmpty());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        waitFor("getBluetoothData", () -> !js("getBluetoothData").isEmpty());
        assertTrue(js("getBluetoothData").get(0).contains(MAC));
    }
}
