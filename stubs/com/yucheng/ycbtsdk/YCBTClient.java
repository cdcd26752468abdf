// Stand-in for the YCBT SDK client (com.yucheng.ycbtsdk.YCBTClient, ZhiRong "zr01" band): scans and links the bands
// YCBTDevice keeps in range and answers commands from their data; every callback is posted to the main looper.
package com.yucheng.ycbtsdk;

import android.os.Handler;
import android.os.Looper;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Function;

/** 智荣手环 SDK 客户端（替身） */
public class YCBTClient {
    /** 连接状态：断开、连接中、已连接、可收发命令 */
    static final int DISCONNECTED = 0, CONNECTING = 5, CONNECTED = 6, READY = 10;
    private static final Set<BleConnectResponse> LISTENERS = new CopyOnWriteArraySet<>();
    private static volatile int state = DISCONNECTED;
    private static volatile YCBTDevice linked;
    private static volatile String bindMac;
    private static volatile BleScanResponse scanning;

    public static void registerBleStateChange(BleConnectResponse response) {
        LISTENERS.add(response);
    }

    public static void unRegisterBleStateChange(BleConnectResponse response) {
        LISTENERS.remove(response);
    }

    /**
     * Unlike the real SDK, which searches over Bluetooth, this stub reports only the bands
     * YCBTDevice holds in range at the moment of the call, each with code 0, and after the timeout
     * it sends no further reports.
     */
    public static void startScanBle(BleScanResponse response, int timeoutSeconds) {
        scanning = response;
        for (YCBTDevice d : YCBTDevice.inRange()) {
            post(() -> {
                if (scanning == response) {
                    response.onScanResponse(0, new ScanDeviceBean(d.mac, d.name));
                }
            });
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (scanning == response) {
                scanning = null;
            }
        }, timeoutSeconds * 1000L);
    }

    public static void stopScanBle() {
        scanning = null;
    }

    public static int connectState() {
        return state;
    }

    public static String getBindDeviceMac() {
        return bindMac;
    }

    /**
     * No Bluetooth link is made here, unlike the real SDK. A MAC that YCBTDevice does not hold in
     * range fails at once with code 1. Any other MAC runs through the connecting, connected and
     * ready states inside one main-looper task.
     */
    public static void connectBle(String mac, BleConnectResponse response) {
        post(() -> {
            YCBTDevice d = YCBTDevice.get(mac);
            if (linked != null && linked != d) {
                drop(linked);
            }
            if (d == null) {
                response.onConnectResponse(1);
                return;
            }
            d.commands.add("connectBle");
            if (linked != d) {
                linked = d;
                setState(CONNECTING);
                setState(CONNECTED);
                bindMac = mac;
                setState(READY);
            }
            response.onConnectResponse(0);
        });
    }

    public static void disconnectBle() {
        post(() -> {
            if (linked != null) {
                linked.commands.add("disconnectBle");
                drop(linked);
            }
        });
    }

    public static void settingHeartMonitor(int mode, int minutes, BleDataResponse response) {
        answer(response, "settingHeartMonitor " + mode + " " + minutes, d -> reply(null));
    }

    public static void healthHistoryData(int type, BleDataResponse response) {
        answer(response, "healthHistoryData " + type, d -> {
            List<HashMap<String, Object>> records = d.history(type);
            return records == null ? null : reply(new ArrayList<>(records));
        });
    }

    /** 删除类型 1346/1347/1348 对应历史类型 1286/1288/1289 */
    public static void deleteHealthHistoryData(int type, BleDataResponse response) {
        answer(response, "deleteHealthHistoryData " + type, d -> {
            List<HashMap<String, Object>> records = d.history(type == 1346 ? 1286 : type == 1347 ? 1288 : type == 1348 ? 1289 : 0);
            if (records == null) {
                return null;
            }
            records.clear();
            return reply(null);
        });
    }

    public static void getDeviceInfo(BleDataResponse response) {
        answer(response, "getDeviceInfo", d -> {
            HashMap<String, Object> info = new HashMap<>();
            info.put("deviceBatteryValue", d.battery);
            return reply(info);
        });
    }

    /** 可收发命令时手环记下命令并由 work 应答（null 为失败），否则应答失败 */
    private static void answer(BleDataResponse response, String command, Function<YCBTDevice, HashMap<String, Object>> work) {
        post(() -> {
            YCBTDevice d = state == READY ? linked : null;
            if (d != null) {
                d.commands.add(command);
            }
            HashMap<String, Object> reply = d == null ? null : work.apply(d);
            response.onDataResponse(reply == null ? 1 : 0, 0f, reply);
        });
    }

    private static HashMap<String, Object> reply(Object data) {
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("code", 0);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    /** 连接断开（app 断开、手环丢失或离开范围） */
    static void drop(YCBTDevice d) {
        if (linked == d) {
            linked = null;
            setState(DISCONNECTED);
        }
    }

    static void reset() {
        LISTENERS.clear();
        linked = null;
        bindMac = null;
        scanning = null;
        state = DISCONNECTED;
    }

    private static void setState(int s) {
        if (state != s) {
            state = s;
            for (BleConnectResponse l : LISTENERS) {
                l.onConnectResponse(s);
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
