package cn.ralbeno.jsjk.utils;

import android.util.Log;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.format.FastDateFormat;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.constant.AppConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogUtil {

    /**
     * Throwing here stops instantiation even through reflection; only the static methods are meant
     * to be used.
     */
    private LogUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String TAG = "LogUtil";

    /**
     * Only console output depends on this flag; file writing through the boolean overloads does
     * not.
     */
    private static boolean isDebug = true;                // 是否显示日志，测试时候可以为true

    public static Boolean LOG_WRITE_TO_FILE = false;

    private static char LOG_TYPE = 'v';

    private static String LOG_PATH_SDCARD_DIR = AppConstant.FILE_PATH + "log";   // 日志文件在sdcard中的路径

    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;          // sd卡中日志文件的最多保存天数
    private static String LOG_FILE_NAME = "log.txt";            // 本类输出的日志文件名称

    private static FastDateFormat myLogSdf = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss", Locale.CHINA);         // 日志的输出格式（线程安全）
    private static FastDateFormat logFileSdf = FastDateFormat.getInstance("yyyy-MM-dd", Locale.CHINA);               // 日志文件格式（线程安全）

    /**
     * File writes run on this pool: 3 core threads, up to 5, with at most 100 queued tasks. When
     * the queue is full and all 5 threads are busy, the write runs on the thread that logged.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100), new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * 输出信息类日志
     *
     * @param content 输出日志内容
     */
    public static void i(String content) {
        if (isDebug) {
            Log.i(TAG, content);
        }
    }

    /**
     * 输出调试类日志
     *
     * @param content 输出日志内容
     */
    public static void d(String content) {
        if (isDebug) {
            Log.d(TAG, content);
        }
    }

    /**
     * 输出错误类日志
     *
     * @param content 输出日志内容
     */
    public static void e(String content) {
        if (isDebug) {
            Log.e(TAG, content);
        }
    }

    /**
     * 输出冗杂类日志
     *
     * @param content 输出日志内容
     */
    public static void v(String content) {
        if (isDebug) {
            Log.v(TAG, content);
        }
    }

    /**
     * 输出警告类日志
     *
     * @param content 输出日志内容
     */
    public static void w(String content) {
        if (isDebug) {
            Log.w(TAG, content);
        }
    }

    /**
     * 输出信息类日志
     *
     * @param content 输出日志内容
     */
    public static void i(String tag, String content) {
        if (isDebug) {
            Log.i(tag, content);
        }
    }

    /**
     * 输出调试类日志
     *
     * @param content 输出日志内容
     */
    public static void d(String tag, String content) {
        if (isDebug) {
            Log.d(tag, content);
        }
    }

    /**
     * 输出错误类日志
     *
     * @param content 输出日志内容
     */
    public static void e(String tag, String content) {
        if (isDebug) {
            Log.e(tag, content);
        }
    }

    /**
     * 输出冗杂类日志
     *
     * @param content 输出日志内容
     */
    public static void v(String tag, String content) {
        if (isDebug) {
            Log.v(tag, content);
        }
    }

    /**
     * 输出警告类日志
     *
     * @param content 输出日志内容
     */
    public static void w(String tag, String content) {
        if (isDebug) {
            Log.w(tag, content);
        }
    }

    /**
     * 输出信息类日志，开关开启且writeToFile为true时同时写入文件
     *
     * @param content 输出日志内容
     */
    public static void i(String content, boolean writeToFile) {
        if (isDebug) {
            Log.i(TAG, content);
        }
        // The file switch is read from SPUtil on every call, so toggling it applies at once.
        // Passing writeToFile as false keeps a line out of the file.
        if (SPUtil.getInstance(MyApplication.context).getLogWriteToFile() && writeToFile) {
            writeLog2File("i", TAG, content);
        }
    }

    /**
     * 输出调试类日志，开关开启且writeToFile为true时同时写入文件
     *
     * @param content 输出日志内容
     */
    public static void d(String content, boolean writeToFile) {
        if (isDebug) {
            Log.d(TAG, content);
        }
        if (SPUtil.getInstance(MyApplication.context).getLogWriteToFile() && writeToFile) {
            writeLog2File("d", TAG, content);
        }
    }

    /**
     * 输出错误类日志，开关开启且writeToFile为true时同时写入文件
     *
     * @param content 输出日志内容
     */
    public static void e(String content, boolean writeToFile) {
        if (isDebug) {
            Log.e(TAG, content);
        }
        if (SPUtil.getInstance(MyApplication.context).getLogWriteToFile() && writeToFile) {
            writeLog2File("e", TAG, content);
        }
    }

    /**
     * 输出冗杂类日志，开关开启且writeToFile为true时同时写入文件
     *
     * @param content 输出日志内容
     */
    public static void v(String content, boolean writeToFile) {
        if (isDebug) {
            Log.v(TAG, content);
        }
        if (SPUtil.getInstance(MyApplication.context).getLogWriteToFile() && writeToFile) {
            writeLog2File("v", TAG, content);
        }
    }

    /**
     * 输出警告类日志，开关开启且writeToFile为true时同时写入文件
     *
     * @param content 输出日志内容
     */
    public static void w(String content, boolean writeToFile) {
        if (isDebug) {
            Log.w(TAG, content);
        }
        if (SPUtil.getInstance(MyApplication.context).getLogWriteToFile() && writeToFile) {
            writeLog2File("w", TAG, content);
        }
    }


    /**
     * 将日志写到文件
     *
     * @param logType 日志类型
     * @param tagStr  日志标签
     * @param content 日志内容（收发信息）
     */
    private static void writeLog2File(String logType, String tagStr, String content) {
        // The write runs off the caller's thread. Lines logged at nearly the same time can
        // therefore reach the file in a different order than they were logged.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                String fileDate = logFileSdf.format(date);
                String logLine = myLogSdf.format(date) + " [" + logType + "] [" + tagStr + "]:" + content;
                String userLogPath = MyApplication.getContext().getExternalCacheDir().toString();  // 目录名
                // Resulting path is <external cache>/log/<yyyy-MM-dd>/<yyyy-MM-dd>_log.txt, so
                // each day gets its own folder and file.
                File userLogFold = new File(userLogPath + "/" + "log" + "/" + DateUtil.format(new Date(), "yyyy-MM-dd"));
                if (!userLogFold.exists()) {
                    userLogFold.mkdirs();
                }
                // 日志文件 = 日期 + _ + log.txt
                File userLogFile = new File(userLogFold, fileDate + "_" + LOG_FILE_NAME);
                if (!userLogFile.exists()) {
                    try {
                        userLogFile.createNewFile();
                    } catch (Exception e1) {
                    }
                }
                // Opened in append mode, and reopened and closed for every single line.
                try (FileWriter fileWriter = new FileWriter(userLogFile, true);
                     BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                    bufferedWriter.write(logLine);
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        threadPoolExecutor.execute(runnable);
    }

    /**
     * 删除制定的日志文件
     */
    public static void deleteFile() {
        // Targets the file writeLog2File writes: <external cache>/log/<date>/<date>_log.txt.
        String filename = logFileSdf.format(getDateBefore());
        File sdcardDir = new File(MyApplication.getContext().getExternalCacheDir(), "log/" + filename);

        File file = new File(sdcardDir, filename + "_" + LOG_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到过去n天的日期
     */
    private static Date getDateBefore() {
        Date nowDate = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowDate);
        // With SDCARD_LOG_FILE_SAVE_DAYS at 0 this gives today. Calendar is lenient, so a negative
        // DATE rolls back into the previous month, e.g. day 2 minus 5 lands on the 28th when that
        // month has 31 days.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }
}
