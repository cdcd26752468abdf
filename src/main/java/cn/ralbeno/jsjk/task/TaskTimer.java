package cn.ralbeno.jsjk.task;

import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.TimerTask;

/**
 * 描述：按标识重启定时任务，任务异常只记日志，不终止定时器
 */
final class TaskTimer {

    private TaskTimer() {
    }

    static void restart(String tag, long delay, long period, Runnable job) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    job.run();
                } catch (Exception e) {
                    LogUtil.e("定时任务" + tag + "异常：" + e.getMessage(), true);
                }
            }
        };
        // 可能在不同线程调用，停止与启动需成对执行，避免同一标识叠加定时器
        TimerManager manager = TimerManager.getInstance();
        synchronized (manager) {
            manager.stopTimer(tag);
            manager.startTimer(task, tag, delay, period);
        }
    }
}
