package cn.ralbeno.jsjk.task;

import cn.ralbeno.jsjk.constant.TaskTimerIdConstant;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

/**
 * 描述：定时发送websocket心跳，首次发送时建立连接
 */
public class WebSocketTask {

    private static final long DELAY = 1000L;
    private static final long PERIOD = 30 * 1000L;

    public void sendHeart() {
        // 首次调用时WebSocketManager.getInstance()建立连接
        TaskTimer.restart(TaskTimerIdConstant.SEND_HEART, DELAY, PERIOD, WebSocketUtil::sendHeart);
    }
}
