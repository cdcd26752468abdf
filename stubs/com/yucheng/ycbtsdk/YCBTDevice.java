// Test side of the YCBT SDK stand-in (not in the SDK): the ZhiRong bands in range, their battery and history records,
// and the commands YCBTClient passed them.
package com.yucheng.ycbtsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** 范围内的智荣手环 */
public class YCBTDevice {
    private static final Map<String, YCBTDevice> IN_RANGE = new LinkedHashMap<>();
    public final String mac;
    public final String name;
    public volatile int battery;
    /** 收到的命令，如 "healthHistoryData 1286"、"deleteHealthHistoryData 1346"、"getDeviceInfo" */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** 历史记录：心率 1286、血压 1288、血氧与呼吸率 1289 */
    private final Map<Integer, List<HashMap<String, Object>>> records = new HashMap<>();

    private YCBTDevice(String mac, String name, int battery) {
        this.mac = mac;
        this.name = name;
        this.battery = battery;
        for (int type : new int[]{1286, 1288, 1289}) {
            records.put(type, new CopyOnWriteArrayList<>());
        }
    }

    /** 放入范围内（同 MAC 替换旧的） */
    public static YCBTDevice put(String mac, String name, int battery) {
        YCBTDevice d = new YCBTDevice(mac, name, battery);
        synchronized (IN_RANGE) {
            IN_RANGE.put(mac, d);
        }
        return d;
    }

    public static YCBTDevice get(String mac) {
        synchronized (IN_RANGE) {
            return IN_RANGE.get(mac);
        }
    }

    static List<YCBTDevice> inRange() {
        synchronized (IN_RANGE) {
            return new ArrayList<>(IN_RANGE.values());
        }
    }

    /** 清空范围并复位 SDK 状态（监听器、连接、绑定） */
    public static void clear() {
        synchronized (IN_RANGE) {
            IN_RANGE.clear();
        }
        YCBTClient.reset();
    }

    /** 连接丢失（手环仍在范围内） */
    public void lose() {
        YCBTClient.post(() -> YCBTClient.drop(this));
    }

    /** 离开范围，连着则断开 */
    public void remove() {
        synchronized (IN_RANGE) {
            IN_RANGE.remove(mac, this);
        }
        lose();
    }

    public void addHeartRate(long startTime, int heartValue) {
        add(1286, "heartStartTime", startTime, "heartValue", heartValue, null, 0);
    }

    public void addBloodPressure(long startTime, int sbp, int dbp) {
        add(1288, "bloodStartTime", startTime, "bloodSBP", sbp, "bloodDBP", dbp);
    }

    public void addBloodOxygen(long startTime, int oxygen, int respiratoryRate) {
        add(1289, "startTime", startTime, "OOValue", oxygen, "respiratoryRateValue", respiratoryRate);
    }

    /** 手环上某类型（1286/1288/1289）的记录，未知类型为 null */
    public List<HashMap<String, Object>> history(int type) {
        return records.get(type);
    }

    private void add(int type, String timeKey, long time, String key1, int value1, String key2, int value2) {
        HashMap<String, Object> record = new HashMap<>();
        record.put(timeKey, time);
        record.put(key1, value1);
        if (key2 != null) {
            record.put(key2, value2);
        }
        records.get(type).add(record);
    }
}
