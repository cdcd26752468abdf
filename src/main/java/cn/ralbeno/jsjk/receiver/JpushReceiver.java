package cn.ralbeno.jsjk.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * JPush消息广播接收者
 */
public class JpushReceiver extends JPushMessageReceiver {
}
