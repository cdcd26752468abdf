package cn.ralbeno.jsjk.task;

import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.manager.TimerManager;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import java.util.TimerTask;

/**
 * 描述：定时发送websocket心跳，首次发送时建立连接
 */
public class WebSocketTask {

    private static final long DELAY = 1000L;
    private static final long PERIOD = 30 * 1000L;

    public void sendHeart() {
        TimerManager.getInstance().stopTimer(TaskTimerIdConstant.SEND_HEART);
        TimerManager.getInstance().startTimer(new TimerTask() {
            @Override
            public void run() {
                try {
                    // 首次调用时WebSocketManager.getInstance()建立连接
                    WebSocketUtil.sendHeart();
                } catch (Exception e) {
                    LogUtil.e("发送心跳异常：" + e.getMessage(), true);
                }
            }
        }, TaskTimerIdConstant.SEND_HEART, DELAY, PERIOD);
    }
}
