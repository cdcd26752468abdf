/*
 * Process-wide wrapper over one private SharedPreferences file, with typed getters and setters for
 * login state, device MACs and battery levels, server address, the HengAi token and more. Every
 * write goes through an editor with apply(), so later reads see it at once while the disk write
 * happens asynchronously. Missing keys read as defaults: "" for strings, false (or true for first
 * entry) for flags, 0 for numbers, and null for the JSON-backed objects. cleanSP wipes everything
 * except the server address settings.
 */
package cn.ralbeno.jsjk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.constant.AppConstant;
import cn.ralbeno.jsjk.model.dto.GpsDTO;
import cn.ralbeno.jsjk.model.po.LoginPO;

import com.google.gson.Gson;

import static cn.ralbeno.jsjk.constant.SPConstant.*;

/**
 * 描述：SharedPreferences工具，键见SPConstant
 */
public class SPUtil {

    /**
     * Every instance opens this same file, so all SPUtil objects read the same stored values.
     */
    private static final String SP_NAME = "jsjk_sp";

    private static SPUtil instance;

    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SPUtil(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Always stores the application context. The instance is rebuilt only when that application
     * context differs from the one held, as happens with a new Application per test run; otherwise
     * all callers share one object. synchronized makes the check-and-replace atomic.
     */
    public static synchronized SPUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SPUtil(app);
        }
        return instance;
    }

    /**
     * Unset keys return "" and never null, so callers such as HengAiUtil test for blank rather
     * than null.
     */
    private String getString(String key) {
        return sp.getString(key, "");
    }

    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * 登录信息，未登录为null
     */
    public LoginPO getLoginInfo() {
        String json = getString(SP_LOGIN_INFO);
        // A blank value means logged out, since setLoginInfo("") is the logout path; otherwise
        // Gson parses the stored JSON into a LoginPO.
        return StrUtil.isBlank(json) ? null : gson.fromJson(json, LoginPO.class);
    }

    /**
     * @param json 登录信息json，传""即退出登录
     */
    public void setLoginInfo(String json) {
        putString(SP_LOGIN_INFO, json);
    }

    public String getAndroidId() {
        return getString(SP_ANDROID_ID);
    }

    public void setAndroidId(String androidId) {
        putString(SP_ANDROID_ID, androidId);
    }

    public boolean getIsAgreeWith() {
        return sp.getBoolean(SP_IS_AGREE_WITH, false);
    }

    public void setIsAgreeWith(boolean isAgreeWith) {
        putBoolean(SP_IS_AGREE_WITH, isAgreeWith);
    }

    public boolean getIsFirstEntryApp() {
        // Defaults to true, so a fresh install counts as a first entry until it is set false.
        return sp.getBoolean(SP_IS_FIRST_ENTRY_APP, true);
    }

    public void setIsFirstEntryApp(boolean isFirstEntryApp) {
        putBoolean(SP_IS_FIRST_ENTRY_APP, isFirstEntryApp);
    }

    /**
     * 日志是否写入文件
     */
    public boolean getLogWriteToFile() {
        return sp.getBoolean(SP_IS_OPEN_LOG, false);
    }

    public void setLogWriteToFile(Boolean logWriteToFile) {
        // Boolean.TRUE.equals maps a null argument to false instead of failing on unboxing.
        putBoolean(SP_IS_OPEN_LOG, Boolean.TRUE.equals(logWriteToFile));
    }

    /**
     * 网络协议类型，默认http（与默认端口80一致）
     */
    public int getNetProtocolType() {
        // Falls back to AppConstant.NET_PROTOCOL_TYPE_HTTP when nothing has been stored.
        return sp.getInt(SP_NET_PROTOCOL_TYPE, AppConstant.NET_PROTOCOL_TYPE_HTTP);
    }

    public String getIpAddress() {
        return getString(SP_IP_ADDRESS);
    }

    public String getPort() {
        return getString(SP_PORT);
    }

    /**
     * 保存服务器ip和端口
     */
    public void setServerIp(String ip, String port) {
        // IP and port are written in one editor and one apply, so a reader never sees a new IP
        // with the old port.
        sp.edit().putString(SP_IP_ADDRESS, ip).putString(SP_PORT, port).apply();
    }

    public void setRequestPrefix(String prefix) {
        putString(SP_PREFIX, prefix);
    }

    public String getDaShengBluetoothMac() {
        return getString(SP_DASHENG_BLUETOOTH_MAC);
    }

    public void setDaShengBluetoothMac(String mac) {
        putString(SP_DASHENG_BLUETOOTH_MAC, mac);
    }

    public String getZhiRongBluetoothMac() {
        return getString(SP_ZHIRONG_BLUETOOTH_MAC);
    }

    public void setZhiRongBluetoothMac(String mac) {
        putString(SP_ZHIRONG_BLUETOOTH_MAC, mac);
    }

    public String getYouChuangBluetoothMac() {
        return getString(SP_YOUCHUANG_BLUETOOTH_MAC);
    }

    public void setYouChuangBluetoothMac(String mac) {
        putString(SP_YOUCHUANG_BLUETOOTH_MAC, mac);
    }

    public int getDaShengBattery() {
        // Reads 0 until a level has been stored; the other two battery getters behave the same
        // way.
        return sp.getInt(SP_DASHENG_BATTERY, 0);
    }

    public void setDaShengBattery(int battery) {
        putInt(SP_DASHENG_BATTERY, battery);
    }

    public int getZhiRongBattery() {
        return sp.getInt(SP_ZHIRONG_BATTERY, 0);
    }

    public void setZhiRongBattery(int battery) {
        putInt(SP_ZHIRONG_BATTERY, battery);
    }

    public int getYouChuangBattery() {
        return sp.getInt(SP_YOUCHUANG_BATTERY, 0);
    }

    public void setYouChuangBattery(int battery) {
        putInt(SP_YOUCHUANG_BATTERY, battery);
    }

    public boolean getYouChuangIsRestart() {
        return sp.getBoolean(SP_YOUCHUANG_IS_RESTART, false);
    }

    public void setYouChuangIsRestart(boolean isRestart) {
        putBoolean(SP_YOUCHUANG_IS_RESTART, isRestart);
    }

    /**
     * GPS信息，未保存为null
     */
    public GpsDTO getGps() {
        String json = getString(SP_GPS);
        // Same rule as getLoginInfo: blank means nothing saved, otherwise Gson parses a GpsDTO.
        return StrUtil.isBlank(json) ? null : gson.fromJson(json, GpsDTO.class);
    }

    public void setGps(String json) {
        putString(SP_GPS, json);
    }

    public String getHengAiPPG() {
        return getString(SP_HENGAI_PPG);
    }

    public void setHengAiPPG(String ppg) {
        putString(SP_HENGAI_PPG, ppg);
    }

    public String getHengAiToken() {
        return getString(SP_HENGAI_TOKEN);
    }

    public void setHengAiToken(String token) {
        putString(SP_HENGAI_TOKEN, token);
    }

    public Long getMeasureBloodPressureTimeLast() {
        // The primitive long is boxed, so the result is never null and is 0 when no measurement
        // time was stored.
        return sp.getLong(SP_MEASURE_BLOOD_PRESSURE_TIME_LAST, 0L);
    }

    public void setMeasureBloodPressureTimeLast(long time) {
        sp.edit().putLong(SP_MEASURE_BLOOD_PRESSURE_TIME_LAST, time).apply();
    }

    /**
     * 清空保存的信息，服务器设置（协议、ip、端口）除外
     */
    public void cleanSP() {
        SharedPreferences.Editor editor = sp.edit();
        // getAll gives a snapshot of the keys, and removals are queued on one editor and applied
        // together at the end, so iterating and removing don't interfere.
        for (String key : sp.getAll().keySet()) {
            // Keeping the three server keys means the app still points at the same server after
            // logout; AccountTest relies on this.
            if (!SP_NET_PROTOCOL_TYPE.equals(key) && !SP_IP_ADDRESS.equals(key) && !SP_PORT.equals(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
