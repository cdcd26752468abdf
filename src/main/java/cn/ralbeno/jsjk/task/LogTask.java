package cn.ralbeno.jsjk.task;

import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.utils.LogUtil;

/**
 * 描述：每天删除一次日志文件
 */
public class LogTask {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public void deleteLogTask() {
        TaskTimer.restart(TaskTimerIdConstant.DELETE_LOG, DAY, DAY, LogUtil::deleteFile);
    }
}
