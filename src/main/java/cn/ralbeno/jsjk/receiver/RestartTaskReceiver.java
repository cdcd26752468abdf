/*
 * Handles an alarm broadcast by logging the current time. When a YouChuang device is connected and
 * the saved restart setting is on, it also sends the device the command string "0xA402" through
 * the controller.
 */
package cn.ralbeno.jsjk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.date.DateUtil;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import java.util.Date;

/**
 * 闹钟定时任务广播接收者
 */
public class RestartTaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("收到闹钟回调" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"), true);

        YouChuangController controller = new YouChuangControllerImpl();
        //已连接且开启了重启任务时才发送指令
        if (controller.isConnect() && SPUtil.getInstance(context).getYouChuangIsRestart()) {
            // If either condition is false, the alarm is only logged.
            controller.commonInterfaceSdkToBle("0xA402");
        }
    }
}
