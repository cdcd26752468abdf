/*
 * Exercises the log features reached from the "my" page: uploading the log folder as a zip,
 * writing log lines to a dated file while the switch is on, the daily task that deletes those
 * files, and a large burst of file logging. Each upload test starts the main screen through
 * startMain, sends the upload notice to page 3's $App bridge and then reads the result from the
 * recorded callBackToAndroid call and from the fake backend's stored data. File writes happen on
 * LogUtil's own thread pool, so the tests read files only after that pool is idle. The two private
 * helpers use reflection to reach that pool and the task scheduled inside a Timer.
 */
package cn.ralbeno.jsjk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B10 我的页面上传日志，B11 日志写入与每日删除；以及上传被服务端拒绝。
 */
public class LogTest extends MainTestBase {

    /**
     * Notice that asks for a log upload. Its webViewType travels into the backend's fileLogs
     * record, where the first test expects "4".
     */
    private static final String UPLOAD = "{\"webViewType\":\"4\",\"functionType\":1}";

    @Test
    public void uploadLogZipsTheLogFolderUploadsAndRecordsIt() throws IOException {
        startMain();
        // 没有日志目录时什么都不发
        bridge(3).sendWebViewNotice(UPLOAD);
        // Lets any work posted by the first notice run before the log files exist. The later check
        // for exactly one uploadFile call proves that this notice sent nothing.
        ShadowLooper.idleMainLooper();
        // Uses the layout log/<day>/<day>_log.txt, the same path the switch test builds from
        // DateUtil.today().
        FileUtil.writeUtf8String("2024-05-01 08:00:00 [i] [LogUtil]:连接手表", new File(app.getExternalCacheDir(), "log/2024-05-01/2024-05-01_log.txt"));
        // 无扩展名的文件、带点的目录、不同目录下的同名文件
        FileUtil.writeUtf8String("备注", new File(app.getExternalCacheDir(), "log/2024-05-01/notes"));
        // Same file name as the first file but in another folder. The archive therefore has to
        // keep relative paths, or the two entries would collide.
        FileUtil.writeUtf8String("旧日志", new File(app.getExternalCacheDir(), "log/v1.2/2024-05-01_log.txt"));
        bridge(3).sendWebViewNotice(UPLOAD);
        // The upload answer comes back asynchronously, so the test polls for the page callback
        // instead of reading it right away.
        waitFor("callBackToAndroid", () -> !js("callBackToAndroid").isEmpty());
        // arg takes the JSON text between the quotes of callBackToAndroid('...').
        JSONObject answer = arg(js("callBackToAndroid").get(0));
        assertEquals(0, (int) answer.getInt("code"));
        assertEquals("用户上传日志文件成功", answer.getStr("msg"));
        // Two notices were sent, but only the one made after the folder existed reached the upload
        // endpoint.
        assertEquals(1, calls("web/file/uploadFile").size());
        JSONObject record = backend.data().getJSONArray("fileLogs").getJSONObject(0);
        assertEquals("4", record.getStr("webViewType"));
        // 上传的压缩包保留目录结构，目录条目以“/”结尾
        boolean found = false;
        Set<String> names = new TreeSet<>();
        // Downloads the archive from the URL the backend stored and unzips it in memory, without
        // touching the cache folder.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(HttpUtil.downloadBytes(record.getStr("url"))))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                names.add(e.getName());
                // The && short-circuits, so readAllBytes runs only for the entry whose name
                // matches. The |= keeps found true once any entry has matched.
                found |= e.getName().equals("log/2024-05-01/2024-05-01_log.txt") && new String(zip.readAllBytes(), StandardCharsets.UTF_8).endsWith("连接手表");
            }
        }
        assertTrue(found);
        // Collecting the names in TreeSets makes the comparison independent of entry order. The
        // set must also hold the directory entries, including "log/" itself.
        assertEquals(new TreeSet<>(Arrays.asList("log/", "log/2024-05-01/", "log/2024-05-01/2024-05-01_log.txt",
                "log/2024-05-01/notes", "log/v1.2/", "log/v1.2/2024-05-01_log.txt")), names);
        // The temporary log.zip in the external cache must be gone once the upload has finished.
        assertFalse(new File(app.getExternalCacheDir(), "log.zip").exists());
    }

    @Test
    public void uploadRefusedByTheServerTellsThePage() {
        startMain();
        FileUtil.writeUtf8String("日志", new File(app.getExternalCacheDir(), "log/2024-05-01/2024-05-01_log.txt"));
        // With the sessions expired, the backend refuses the upload, so the page should get code 1
        // instead of 0.
        backend.expireSessions();
        bridge(3).sendWebViewNotice(UPLOAD);
        waitFor("callBackToAndroid", () -> !js("callBackToAndroid").isEmpty());
        JSONObject answer = arg(js("callBackToAndroid").get(0));
        assertEquals(1, (int) answer.getInt("code"));
        assertEquals("用户上传日志文件失败", answer.getStr("msg"));
        // A refused upload must leave no fileLogs record behind.
        assertTrue(backend.data().getJSONArray("fileLogs").isEmpty());
    }

    @Test
    public void switchOnWritesTheDaysLogFileAndLogTaskDeletesIt() throws Exception {
        // The switch is set before startMain so that the startup line "主程序被创建" is already written
        // to the file.
        SPUtil.getInstance(app).setLogWriteToFile(true);
        startMain();
        String day = DateUtil.today();
        File file = new File(app.getExternalCacheDir(), "log/" + day + "/" + day + "_log.txt");
        // The file name is built from today's date, matching the layout log/<day>/<day>_log.txt.
        waitFor("log file", () -> file.exists() && FileUtil.readUtf8String(file).contains("主程序被创建"));
        // 开关关闭后不再写入
        SPUtil.getInstance(app).setLogWriteToFile(false);
        LogUtil.i("关闭后的日志", true);
        // The pool is a static field, so get(null) reads it without any instance.
        ThreadPoolExecutor writer = (ThreadPoolExecutor) field(LogUtil.class, "threadPoolExecutor").get(null);
        // Waits until no task is running and none is queued. Without this wait, the next assertion
        // could pass only because the write had not run yet.
        waitFor("log writes", () -> writer.getActiveCount() == 0 && writer.getQueue().isEmpty());
        assertFalse(FileUtil.readUtf8String(file).contains("关闭后的日志"));
        // 启动时排定的每日删除任务
        Timer timer = ((Map<String, Timer>) field(TimerManager.class, "timerMap").get(TimerManager.getInstance())).get(TaskTimerIdConstant.DELETE_LOG);
        // Reads Timer.queue and then the task array inside it. That array keeps its earliest task
        // in slot 1, not slot 0.
        TimerTask task = ((TimerTask[]) hidden(Class.forName("java.util.TaskQueue"), hidden(Timer.class, timer, "queue"), "queue"))[1];
        // 86400000 ms is one day, so the task is rescheduled every day.
        assertEquals(-86400000L, hidden(TimerTask.class, task, "period")); // 固定间隔的任务记为负数
        // Runs the task directly instead of waiting a day; running it must remove today's log
        // file.
        task.run();
        assertFalse(file.exists());
    }

    /** 一阵密集的文件日志全部写入，不把异常抛给记日志的一方 */
    @Test
    public void aBurstOfFileLogsIsAllWritten() throws Exception {
        SPUtil.getInstance(app).setLogWriteToFile(true);
        // Logs 20000 lines without waiting. Any exception thrown to the caller would fail the test
        // here.
        for (int i = 0; i < 20000; i++) {
            LogUtil.i("burst " + i, true);
        }
        ThreadPoolExecutor writer = (ThreadPoolExecutor) field(LogUtil.class, "threadPoolExecutor").get(null);
        // Only read the file after every queued write has finished; otherwise the count would be
        // short.
        waitFor("log writes", () -> writer.getActiveCount() == 0 && writer.getQueue().isEmpty());
        String day = DateUtil.today();
        File file = new File(app.getExternalCacheDir(), "log/" + day + "/" + day + "_log.txt");
        // Lines from other logging are ignored by the "burst " filter. A count of exactly 20000
        // means no line was lost or written twice.
        assertEquals(20000, FileUtil.readUtf8Lines(file).stream().filter(l -> l.contains("burst ")).count());
    }

    /**
     * getDeclaredField finds only fields declared on cls itself, not inherited ones, and
     * setAccessible opens private fields.
     */
    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** 读 java.base 不开放的字段（定时器里排定的任务） */
    private static Object hidden(Class<?> cls, Object o, String name) throws ReflectiveOperationException {
        // Reads fields of java.util classes through Unsafe, because setAccessible on them is
        // refused. theUnsafe is itself taken with the field helper.
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field(sun.misc.Unsafe.class, "theUnsafe").get(null);
        Field f = cls.getDeclaredField(name);
        long at = unsafe.objectFieldOffset(f);
        // A long field must be read with getLong. The value comes back boxed as a Long, which lets
        // the period check compare it with -86400000L.
        return f.getType() == long.class ? (Object) unsafe.getLong(o, at) : unsafe.getObject(o, at);
    }
}
