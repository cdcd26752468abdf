package cn.ralbeno.jsjk.task;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import java.util.TimerTask;

/**
 * 描述：定时刷新登录token，启动时先刷新一次
 */
public class TokenTask {

    private static final long PERIOD = 20 * 60 * 1000L;

    public void refreshToken() {
        TimerManager.getInstance().stopTimer(TaskTimerIdConstant.REFRESH_TOKEN);
        TimerManager.getInstance().startTimer(new TimerTask() {
            @Override
            public void run() {
                // 已退出登录则不刷新
                if (ObjectUtil.isNotNull(SPUtil.getInstance(MyApplication.context).getLoginInfo())) {
                    LogUtil.i("定时刷新token", true);
                    new SendBroadcastManagerImpl().refreshToken();
                }
            }
        }, TaskTimerIdConstant.REFRESH_TOKEN, 0, PERIOD);
    }
}
