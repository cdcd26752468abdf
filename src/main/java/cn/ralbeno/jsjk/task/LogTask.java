package cn.ralbeno.jsjk.task;

import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.utils.LogUtil;

import java.util.TimerTask;

/**
 * 描述：每天删除一次日志文件
 */
public class LogTask {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public void deleteLogTask() {
        TimerManager.getInstance().stopTimer(TaskTimerIdConstant.DELETE_LOG);
        TimerManager.getInstance().startTimer(new TimerTask() {
            @Override
            public void run() {
                try {
                    LogUtil.deleteFile();
                } catch (Exception e) {
                    LogUtil.e("删除日志异常：" + e.getMessage());
                }
            }
        }, TaskTimerIdConstant.DELETE_LOG, DAY, DAY);
    }
}
