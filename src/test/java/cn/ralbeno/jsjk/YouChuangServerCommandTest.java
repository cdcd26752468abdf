/*
 * Drives the YouChuang watch from commands the server pushes over the WebSocket and from the daily
 * alarm, then checks what reaches the simulated watch and which frames come back. Each test
 * connects the watch through the home page, seeds the watch or the backend's HengAi data, pushes
 * the command or fires the alarm, and waits for the frame, log line or watch command that marks
 * the outcome before asserting on it.
 */
package cn.ralbeno.jsjk;

import android.app.AlarmManager;
import android.app.PendingIntent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import com.yc.utesdk.listener.ElbpListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 服务器与闹钟发起的优创亿任务：D3测血压、D4下发模型与恢复出厂、C10每日重启。
 */
public class YouChuangServerCommandTest extends YouChuangTestBase {

    /** D3：CMD_MEASURE_BLOOD_PRESSURE→PPG采样→恒爱血压，并作答一次CMD_MEASURE_BLOOD_PRESSURE_RETURN */
    @Test
    public void measureCommandSamplesPpgAndAnswersOnce() {
        connectFromPage();
        // Samples queued on the simulated watch before the command: a wave with a 21-sample
        // period, which yields regular beats for the blood-pressure service.
        Arrays.stream(wave(1500, 21)).forEach(watch.ppg::add);
        backend.push(userId, "CMD_MEASURE_BLOOD_PRESSURE", new JSONObject().set("modelId", "ycy01"));
        waitFor("answer", () -> !frames("CMD_MEASURE_BLOOD_PRESSURE_RETURN").isEmpty());
        assertTrue(sent("startElbpPpgSampling()"));
        JSONObject answer = data("CMD_MEASURE_BLOOD_PRESSURE_RETURN").get(0), bp = data("CMD_BLOOD_PRESSURE").get(0);
        assertEquals(MAC, answer.getStr("identity"));
        assertEquals(bp.getInt("sbp"), answer.getInt("sbp"));
        assertEquals(bp.getInt("dbp"), answer.getInt("dbp"));
        // Once the request has been answered, the stored request time is back to 0.
        assertEquals(0L, (long) sp().getMeasureBloodPressureTimeLast());
        // 同一请求只作答一次：之后的读数只作为普通血压
        watch.recordPpg(wave(1500, 21));
        watch.send(ElbpListener.class, l -> l.onElbpStatus(true, 7));
        waitFor("second reading", () -> frames("CMD_BLOOD_PRESSURE").size() == 2);
        assertEquals(1, frames("CMD_MEASURE_BLOOD_PRESSURE_RETURN").size());
    }

    /** D4：CMD_DISTRIBUTE_MODEL→10秒后取恒爱模型下发手表→CMD_DISTRIBUTE_MODEL_SUCCESS；CMD_SEND_RFS→恢复出厂 */
    @Test
    public void distributeModelAfterTenSecondsAndRfsResetsWatch() {
        // The seeded code follows the layout the HengAi /model call builds ("HA", calibration
        // count, ten times the mean beat, sbp, dbp), here one calibration, beat 21.0 and 128/82;
        // /sink hands it back unchanged.
        String model = "HA01000210128082";
        backend.data().getJSONObject("hengAi").getJSONObject("users").set(MAC,
                new JSONObject().set("calibrations", new JSONArray()).set("model", new JSONObject().set("model_code", model)));
        connectFromPage();
        long pushed = System.currentTimeMillis();
        backend.push(userId, "CMD_DISTRIBUTE_MODEL", null);
        backend.push(userId, "CMD_SEND_RFS", null);
        // The reset is pushed after the model command but must reach the watch first, with no
        // /sink call made yet, because the model fetch waits ten seconds.
        waitFor("factory reset", () -> sent("deviceFactoryDataReset()"));
        assertTrue(calls("/hengai/sink").isEmpty());
        waitFor("model on watch", () -> !frames("CMD_DISTRIBUTE_MODEL_SUCCESS").isEmpty());
        // Elapsed wall-clock time from the push to the success frame must be at least 10 000 ms.
        assertTrue(System.currentTimeMillis() - pushed >= 10_000);
        assertEquals(model, new String(watch.model));
        assertEquals(MAC, JSONUtil.parseObj(frames("CMD_DISTRIBUTE_MODEL_SUCCESS").get(0).text).getStr("data"));
    }

    /** D4失败：恒爱服务连不上→只记日志，手表不收模型 */
    @Test
    public void distributeModelWithHengAiUnreachableIsOnlyLogged() throws IOException {
        connectFromPage();
        // Binding port 0 and closing the socket at once leaves a local port with nothing
        // listening, so every HengAi request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            HengAiUtil.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        backend.push(userId, "CMD_DISTRIBUTE_MODEL", null);
        // The failure shows only in the log, so the wait is on the message prefix rather than on
        // any frame.
        waitFor("failure logged", () -> ShadowLog.getLogsForTag("LogUtil").stream().anyMatch(l -> l.msg.startsWith("获取下发模型发生异常")));
        assertTrue(frames("CMD_DISTRIBUTE_MODEL_SUCCESS").isEmpty());
    }

    /** C10：每日闹钟只在手表已连接且重启开关（设备型号列表）打开时发重启指令 */
    @Test
    public void dailyAlarmRestartsConnectedWatchWhenFlagged() throws PendingIntent.CanceledException {
        startMain();
        waitFor("restart flag", () -> sp().getYouChuangIsRestart());
        // The daily restart alarm is the one scheduled with a one-day repeat interval; the test
        // fires its operation directly three times.
        PendingIntent alarm = shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> a.interval == AlarmManager.INTERVAL_DAY).findFirst().get().operation;
        // Neither this firing (watch not yet connected) nor the next one (flag off) may send the
        // restart command; the single assertFalse after the second firing covers both.
        alarm.send();
        ShadowLooper.idleMainLooper();
        connectWatch();
        sp().setYouChuangIsRestart(false);
        alarm.send();
        ShadowLooper.idleMainLooper();
        assertFalse(sent("commonInterfaceSdkToBle(0xA402)"));
        sp().setYouChuangIsRestart(true);
        alarm.send();
        waitFor("restart", () -> sent("commonInterfaceSdkToBle(0xA402)"));
    }
}
