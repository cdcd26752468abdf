/*
 * Keeps one WebSocketClient, created and connected when the singleton is first built. The URL
 * comes from the stored server IP and port, the logged-in user id and the Android id.
 * resetInstance drops the singleton so that the next getInstance builds a new client from the
 * current settings. reconnect runs on a new thread and, if it throws, retries every 5 seconds
 * through the main looper. The static isWebSocketDisConnect flag blocks reconnection while it is
 * true.
 */
package cn.ralbeno.jsjk.manager;

import android.os.Handler;
import android.os.Looper;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.socket.WebSocketClient;
import cn.ralbeno.jsjk.utils.AndroidUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * WebSocket管理工具
 */
public class WebSocketManager {

    private static WebSocketManager instance = null;

    private WebSocketClient webSocketClient;

    /**
     * 是否断开连接
     */
    public static Boolean isWebSocketDisConnect = false;

    private WebSocketManager() {
        SPUtil spUtil = SPUtil.getInstance(MyApplication.context);
        //用户id
        String userId = "";
        //获取当前登录用户信息
        if (ObjectUtil.isNotNull(spUtil.getLoginInfo())) {
            userId = spUtil.getLoginInfo().getUserId();
        }
        //获取手机唯一标识
        String androidId = AndroidUtil.getAndroidId(MyApplication.context);
        String url = "ws://" + spUtil.getIpAddress() + ":" + spUtil.getPort() + "/websocket/message/" + 2 + "/" + userId + "/" + androidId;
        LogUtil.e("socket连接地址：" + url);
        try {
            webSocketClient = new WebSocketClient(new URI(url));
            webSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * Only clears the reference, so the next getInstance opens a fresh connection.
     */
    public static void resetInstance() {
        instance = null;
    }

    public WebSocketClient getWebSocketClient() {
        return webSocketClient;
    }

    /**
     * websocket断开连接，自动重连
     */
    public void reconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (webSocketClient != null) {
                    // Reconnects only when the socket is closed and disconnection has not been
                    // requested through the flag.
                    if (!webSocketClient.isOpen() && !isWebSocketDisConnect) {
                        try {
                            webSocketClient.reconnect();
                            LogUtil.e("webSocket发起重连");
                        } catch (Exception e) {
                            LogUtil.e("websocket重连异常：" + e.getMessage(), true);
                            // A retry is scheduled only when reconnect throws. A call that returns
                            // without an exception is not checked again here.
                            scheduleReconnect();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 5秒后再进行重连
     */
    public void scheduleReconnect() {
        // The delay waits on the main thread's handler. The retry itself still runs on a new
        // background thread through reconnect.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            reconnect(); // 5秒后重新连接WebSocket
        }, 5000); // 5秒为5000毫秒
    }

}
