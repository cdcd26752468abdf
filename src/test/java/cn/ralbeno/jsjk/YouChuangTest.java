/*
 * Covers the YouChuang watch end to end: search, page-driven connection, readings, the
 * interval-driven setup chain, blood pressure through the HengAi service, calibration and model
 * download, ECG analysis, battery and dropped links, each with failure cases. Tests reach the app
 * through the home page's JavaScript interface or through listener events the simulated watch
 * sends. They then wait on WebSocket frames, recorded backend calls, JavaScript calls made to the
 * page or commands the watch received, and assert on their contents.
 */
package cn.ralbeno.jsjk;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import com.yc.utesdk.ble.open.SimulatedWatch;
import com.yc.utesdk.ble.open.UteBleClient;
import com.yc.utesdk.listener.ElbpListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 优创亿手表（ycy01）：C1搜索、C2连接、C3读数、C4设置链、C5血压、C6校准、C7心电、C8电量、C9断开重连，及其失败路径。
 */
public class YouChuangTest extends YouChuangTestBase {

    /** C1：只列出信号够强、广播含优创标识的手表 */
    @Test
    public void searchListsNearbyYouChuangWatchesOnly() {
        // This watch is left out for its signal strength: -91 must count as too weak for the list.
        SimulatedWatch.add("D0:00:00:00:00:03", "YC-Far").rssi = -91;
        // The advertising record of this watch is replaced so that it lacks the YouChuang mark,
        // and it must also be left out.
        SimulatedWatch.add("D0:00:00:00:00:04", "Other").scanRecord = new byte[]{2, 1, 6};
        startMain();
        page().getBluetoothSearchList("ycy01");
        waitFor("loading", () -> !js("openLoading").isEmpty());
        // Runs the main-looper tasks due in the next five seconds, so the timed search can end and
        // hand its list to the page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor("list", () -> !js("getBluetoothData").isEmpty());
        String list = js("getBluetoothData").get(0);
        // The in-range watch must appear with exactly this key order and name.
        assertTrue(list, list.contains("{\"macAddress\":\"" + MAC + "\",\"name\":\"YC-Watch\"}"));
        assertFalse(list, list.contains("YC-Far") || list.contains("Other"));
    }

    /** C2：连接后保存地址、上报在线，并为设备的监测对象取恒爱令牌 */
    @Test
    public void pageConnectsWatchReportsOnlineAndFetchesHengAiToken() {
        connectFromPage();
        assertTrue(sent("connect(" + MAC + ")"));
        assertEquals(MAC, sp().getYouChuangBluetoothMac());
        // The first device update reports the watch online, with deviceStatus 1 for this identity.
        JSONObject update = JSONUtil.parseObj(calls("web/device/update").get(0).body);
        assertEquals(MAC, update.getStr("identity"));
        assertEquals(1, (int) update.getInt("deviceStatus"));
        JSONObject token = JSONUtil.parseObj(calls("/hengai/token").get(0).body);
        assertEquals(MAC, token.getStr("user_id"));
        // The token request carries the device address as user_id, together with an age of 66 for
        // its monitored person.
        assertEquals(66, (int) token.getInt("age"));
    }

    /** C3：心率、血氧、呼吸（0不发）、佩戴状态到WebSocket，佩戴变化刷新首页 */
    @Test
    public void readingsAndWearingStatusReachServerAndHome() {
        connectFromPage();
        // The count is taken before the readings, so the wait below needs a refresh caused by the
        // wearing change and not one left over from connecting.
        int refreshes = js("refreshList").size();
        watch.sendHeartRate(72);
        watch.sendOxygen(97);
        // A zero breathing rate must be dropped; the allMatch below fails if any
        // CMD_RESPIRATORY_RATE frame carries 0.
        watch.sendBreathing(0);
        watch.sendBreathing(16);
        watch.sendWearing(false);
        waitFor("wearing", () -> !frames("CMD_WEARING_STATUS").isEmpty() && js("refreshList").size() > refreshes);
        assertEquals(72, (int) data("CMD_HEART_RATE").get(0).getInt("heartRate"));
        assertEquals(MAC, data("CMD_HEART_RATE").get(0).getStr("identity"));
        assertEquals(97, (int) data("CMD_BLOOD_OXYGEN").get(0).getInt("bloodOxygen"));
        assertTrue(data("CMD_RESPIRATORY_RATE").stream().allMatch(d -> d.getInt("respiratoryRate") == 16));
        JSONObject wearing = data("CMD_WEARING_STATUS").get(0);
        // A watch that is not worn is reported as "2".
        assertEquals("2", wearing.getStr("wearStatus"));
        assertEquals(MAC, wearing.getStr("identity"));
    }

    /** C4：web/model-hz/list的间隔（秒/60）逐步设置各项测量，首次连接跑一轮测量 */
    @Test
    public void intervalsDriveSetupChainAndFirstConnectionMeasures() {
        // -1 in this function slot turns on the setup chain, which the base class keeps off with
        // 0.
        watch.functions[1] = -1;
        connectFromPage();
        List<String> steps = Arrays.asList("autoTestHeartRate(true)", "heartRateStorageInterval(10)",
                "queryElbsAlgorithmActiveState()", "setElbpSamplingInterval(1,true,30)", "oxygenAutomaticTest(true,10)",
                "breathingRateAutomaticTest(true,15)", "commonInterfaceSdkToBle(0xA50101081E141E003C)",
                "startTestBloodPressure(true)", "queryElbpSamplingStatus()");
        for (String step : steps) {
            waitFor(step, () -> sent(step));
        }
        // distinct keeps the first occurrence of each command, giving the order in which the steps
        // were first sent.
        List<String> sentOrder = SimulatedWatch.commands().stream().filter(steps::contains).distinct().collect(Collectors.toList());
        // Only the first seven steps must come in this order; the last two, which belong to the
        // first-connection measurement, need only be sent at some point.
        assertEquals(steps.subList(0, 7), sentOrder.subList(0, 7));
        // The backend answers true only the first time it sees an identity, which is what makes
        // this count as a first connection.
        assertEquals(MAC, calls("getDeviceMonitoredConnectByIdentity").get(0).params.get("identity"));
    }

    /** C5：手表报告有血压数据→同步PPG→恒爱→结果写回手表并发CMD_BLOOD_PRESSURE；过期的服务器请求不作答 */
    @Test
    public void syncedPpgGivesBloodPressureToWatchAndServer() {
        connectFromPage();
        // An eleven-minute-old request must not be answered by this reading, as the last two
        // assertions check.
        long staleRequest = System.currentTimeMillis() - 11 * 60_000L;
        sp().setMeasureBloodPressureTimeLast(staleRequest);
        watch.recordPpg(wave(1500, 21));
        watch.send(ElbpListener.class, l -> l.onElbpStatus(true, 7));
        waitFor("blood pressure", () -> !frames("CMD_BLOOD_PRESSURE").isEmpty());
        assertTrue(sent("commonInterfaceSdkToBle(0xA4FA01)"));
        JSONObject bp = data("CMD_BLOOD_PRESSURE").get(0);
        assertEquals(MAC, bp.getStr("identity"));
        // The blood-pressure write to the watch ends with ",sbp,dbp)", so matching the tail ties
        // that command to the values in the frame.
        String written = "," + bp.getInt("sbp") + "," + bp.getInt("dbp") + ")";
        assertTrue(SimulatedWatch.commands().stream().anyMatch(c -> c.startsWith("setElbpDataToDevice(true,") && c.endsWith(written)));
        // The blood-pressure request is authorised with the token the app stored when it
        // connected.
        assertEquals(sp().getHengAiToken(), calls("/hengai/bp").get(0).headers.get("token"));
        assertEquals(staleRequest, (long) sp().getMeasureBloodPressureTimeLast());
        assertTrue(frames("CMD_MEASURE_BLOOD_PRESSURE_RETURN").isEmpty());
    }

    /** C5失败：恒爱拒绝（PPG质量差）→异常血压帧，不写手表 */
    @Test
    public void bloodPressureRefusalIsSentAsException() {
        connectFromPage();
        // Three hundred zeros have no closed peak: min and max are both 0, so a peak opens at the
        // first sample but no sample ever drops below 0 to close it. The service therefore finds
        // no beat and refuses with 1003, which must show in exceptionMsg.
        watch.recordPpg(new int[300]);
        watch.send(ElbpListener.class, l -> l.onElbpStatus(true, 7));
        waitFor("exception", () -> !frames("CMD_BLOOD_PRESSURE").isEmpty());
        JSONObject bp = data("CMD_BLOOD_PRESSURE").get(0);
        assertTrue(bp.getBool("isException"));
        assertTrue(bp.getStr("exceptionMsg"), bp.getStr("exceptionMsg").contains("1003"));
        assertFalse(SimulatedWatch.commands().stream().anyMatch(c -> c.startsWith("setElbpDataToDevice")));
    }

    /** C6：开始校准采一分钟原始PPG→存储并弹"1"；标定→"2"；生成模型→"3"，下发手表→CMD_DISTRIBUTE_MODEL_SUCCESS */
    @Test
    public void calibrationStoresPpgCalibratesAndSendsModelToWatch() {
        connectFromPage();
        int[] ppg = wave(1500, 21);
        // The queued wave stands for the minute of raw PPG, and its comma-joined form is what must
        // end up stored.
        Arrays.stream(ppg).forEach(watch.ppg::add);
        page().startCalibration();
        // Letting the main looper run lets the command that opens raw PPG reach the watch.
        ShadowLooper.idleMainLooper();
        assertTrue(sent("openDebugElbpPpgMiddleData(true)"));
        // 一分钟到时JavaScriptInterface的计时器所做的：关闭原始PPG
        UteBleClient.getUteBleClient().getUteBleConnection().openDebugElbpPpgMiddleData(false);
        waitFor("dialog 1", () -> dialog(0, "1"));
        assertEquals(Arrays.stream(ppg).mapToObj(String::valueOf).collect(Collectors.joining(",")), sp().getHengAiPPG());
        // 128 over 82 on the stored PPG is accepted as a calibration, and dialog code 0 with type
        // "2" confirms it.
        page().calibration("{\"sbp\":\"128\",\"dbp\":\"82\",\"category\":1}");
        waitFor("dialog 2", () -> dialog(0, "2"));
        page().addModel();
        waitFor("dialog 3", () -> dialog(0, "3"));
        waitFor("model on watch", () -> !frames("CMD_DISTRIBUTE_MODEL_SUCCESS").isEmpty());
        assertEquals(MAC, JSONUtil.parseObj(frames("CMD_DISTRIBUTE_MODEL_SUCCESS").get(0).text).getStr("data"));
        // The model code is read back from the backend's HengAi user and must equal the bytes
        // written to the watch.
        String model = backend.data().getJSONObject("hengAi").getJSONObject("users").getJSONObject(MAC).getByPath("model.model_code", String.class);
        assertEquals(model, new String(watch.model));
    }

    /** C6失败：恒爱拒绝标定、无标定数据不能生成模型→页面得到失败；无令牌且恒爱不可用时原始PPG丢弃并发CMD_EXCEPTION */
    @Test
    public void calibrationFailuresReachPageAndServer() {
        connectFromPage();
        sp().setHengAiPPG(Arrays.stream(wave(1500, 21)).mapToObj(String::valueOf).collect(Collectors.joining(",")));
        // The service rejects sbp 80 because it is not above dbp 82, so the page gets code 1 with
        // type "2". addModel then finds no calibration and gets code 1 with type "3".
        page().calibration("{\"sbp\":\"80\",\"dbp\":\"82\",\"category\":1}");
        page().addModel();
        waitFor("dialogs", () -> dialog(1, "2") && dialog(1, "3"));
        // A failed model build must not lead on to fetching a model.
        assertTrue(calls("/hengai/sink").isEmpty());

        sp().setHengAiToken(null);
        // With the "-gone" suffix, every HengAi path misses the backend's "/hengai/" prefix, so
        // each request gets a plain 404 and no token can be fetched.
        HengAiUtil.baseUrl = backend.hengAiUrl() + "-gone";
        // Raw PPG that arrives with no stored token starts a token fetch, and that fetch fails.
        watch.sendPpg(wave(50, 21));
        waitFor("token exception", () -> !frames("CMD_EXCEPTION").isEmpty());
        JSONObject exception = data("CMD_EXCEPTION").get(0);
        assertEquals("1", exception.getStr("type"));
        assertEquals("获取token失败", exception.getStr("content"));
    }

    /** 页面收到 openInputDialog('{"code":code,"data":"type"}') */
    private static boolean dialog(int code, String type) {
        // The check matches the exact JSON fragment, so code and type must be serialised without
        // spaces and in this key order.
        return js("openInputDialog").stream().anyMatch(s -> s.contains("{\"code\":" + code + ",\"data\":\"" + type + "\"}"));
    }

    /** C7：心电包→配置→签名请求算法服务→结果帧写回手表，CMD_ECG带症状编码 */
    @Test
    public void ecgPacketIsAnalysedAndResultGoesToWatchAndServer() {
        connectFromPage();
        // 心电波形在零线上下，负值原样送去分析
        watch.sendEcg(Arrays.stream(wave(1000, 120)).map(v -> v - 100).asDoubleStream().toArray());
        waitFor("ecg", () -> !frames("CMD_ECG").isEmpty());
        // The body sent to the algorithm service must still hold negative samples.
        assertTrue(JSONUtil.parseObj(calls("getEcgHr").get(0).body).getJSONObject("content").getJSONArray("ecg")
                .toList(Integer.class).stream().anyMatch(v -> v < 0));
        // The algorithm address is first looked up through the config-list call.
        assertTrue(calls("base/config/getListByKeyList").get(0).body.contains("algo_url"));
        // The algorithm service compares this header with the configured orgCard and answers 403
        // on a mismatch.
        assertEquals("ORG-0001", calls("getEcgHr").get(0).headers.get("orgcard"));
        assertEquals("13", data("CMD_ECG").get(0).getStr("ecgLevel"));
        // Only the prefix of the result frame written to the watch is checked.
        assertTrue(SimulatedWatch.commands().stream().anyMatch(c -> c.startsWith("commonInterfaceSdkToBle(0xA50200010B08")));
    }

    /** C7失败：信号弱→手表0xA502ff与异常心电帧；没有算法地址→只记日志，什么都不发 */
    @Test
    public void weakEcgSignalIsReportedToWatchAndServer() {
        connectFromPage();
        // 500 zero samples have a range of 0, under the service's minimum of 20, so it reports
        // poor signal quality (hrSQA 1).
        watch.sendEcg(new double[500]);
        waitFor("ecg", () -> !frames("CMD_ECG").isEmpty());
        assertTrue(data("CMD_ECG").get(0).getBool("isException"));
        assertTrue(sent("commonInterfaceSdkToBle(0xA502FF)"));
        // A blank algo_url leaves no algorithm address, so the next packet may only log; the frame
        // count must stay at 1.
        backend.data().getJSONObject("config").set("algo_url", "");
        watch.sendEcg(Arrays.stream(wave(1000, 120)).asDoubleStream().toArray());
        waitFor("failure logged", () -> ShadowLog.getLogsForTag("LogUtil").stream().anyMatch(l -> l.msg.startsWith("请求心电解析发生异常")));
        assertEquals(1, frames("CMD_ECG").size());
    }

    /** C8：连接即查电量→存储并发CMD_DEVICES_BATTERY，之后的读数带电量 */
    @Test
    public void batteryIsPolledStoredAndCarriedWithReadings() {
        // This is the battery level the simulated watch gives when it is queried on connection.
        watch.battery = 64;
        connectFromPage();
        waitFor("battery", () -> !frames("CMD_DEVICES_BATTERY").isEmpty());
        assertEquals("64", data("CMD_DEVICES_BATTERY").get(0).getStr("battery"));
        assertEquals(MAC, data("CMD_DEVICES_BATTERY").get(0).getStr("identity"));
        assertEquals(64, sp().getYouChuangBattery());
        watch.sendHeartRate(70);
        waitFor("heart rate", () -> !frames("CMD_HEART_RATE").isEmpty());
        // Later readings carry the stored battery level.
        assertEquals(64, (int) data("CMD_HEART_RATE").get(0).getInt("battery"));
    }

    /** C9（及启动时重连保存的手表）：掉线→上报离线并立即重连，回到范围内再上线 */
    @Test
    public void droppedWatchIsReportedOfflineAndReconnectedAtOnce() {
        // A saved address makes the app reconnect at start, without any call from the page.
        sp().setYouChuangBluetoothMac(MAC);
        startMain();
        waitConnected();
        watch.setInRange(false);
        waitFor("offline", () -> calls("web/device/update").stream().anyMatch(c -> c.body.contains("\"deviceStatus\":2")));
        assertTrue(ShadowToast.showedToast("蓝牙已断开"));
        // Two connect commands are expected: the one at start and the immediate reconnect after
        // the drop.
        assertEquals(2, SimulatedWatch.commands().stream().filter(("connect(" + MAC + ")")::equals).count());
        watch.setInRange(true);
        // Back in range, the watch must be connected again and a second online report must have
        // been sent.
        waitFor("online again", () -> SimulatedWatch.connected() == watch
                && calls("web/device/update").stream().filter(c -> c.body.contains("\"deviceStatus\":1")).count() == 2);
    }

    /** C9：蓝牙打开时（MyApplication注册的BluetoothReceiver）重连保存的手表 */
    @Test
    public void bluetoothSwitchedOnReconnectsSavedWatch() {
        sp().setYouChuangBluetoothMac(MAC);
        // This broadcast says the Bluetooth adapter has turned on, while the saved address is
        // already in the preferences.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor("reconnected", () -> SimulatedWatch.connected() == watch);
    }
}

