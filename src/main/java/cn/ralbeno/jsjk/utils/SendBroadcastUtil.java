/*
 * Helpers over SendBroadcastManagerImpl. h5Jump maps a page type to a bottom-menu index and stores
 * the target URL in that fragment's static pendingUrl before sending the jump broadcast, so the
 * URL is delivered whether or not the fragment exists yet. The device helpers wrap an identity and
 * status in a RequestDeviceVO and hand it to the manager. A new manager is built for every call,
 * so calls share nothing.
 */
package cn.ralbeno.jsjk.utils;

import cn.ralbeno.jsjk.enums.WebViewTypeEnum;
import cn.ralbeno.jsjk.fragment.HomeFragment;
import cn.ralbeno.jsjk.fragment.MonitorFragment;
import cn.ralbeno.jsjk.fragment.MyFragment;
import cn.ralbeno.jsjk.fragment.WarningFragment;
import cn.ralbeno.jsjk.manager.SendBroadcastManager;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;

/**
 * 描述：常用广播发送
 */
public class SendBroadcastUtil {

    /**
     * 切换到webViewType对应的页面并让该页面跳转到url
     *
     * @param webViewType WebViewTypeEnum的值，"1"首页…"4"我的
     * @param url         页面路径
     */
    public static void h5Jump(String webViewType, String url) {
        WebViewTypeEnum type = WebViewTypeEnum.getEnumByValue(webViewType);
        // Unknown values and MAIN are logged and dropped without sending any broadcast.
        if (type == null || type == WebViewTypeEnum.MAIN) {
            LogUtil.e("不支持的页面跳转类型：" + webViewType, true);
            return;
        }
        SendBroadcastManager manager = new SendBroadcastManagerImpl();
        // 底部菜单下标从0开始，依次为首页、监测、预警、我的
        manager.setMenuSelected(String.valueOf(Integer.parseInt(type.getValue()) - 1));
        // 先记下待跳转的url：页面尚未创建时由其加载完成后发送，已加载的页面收到广播后发送并清除
        switch (type) {
            case HOME:
                HomeFragment.pendingUrl = url;
                manager.homeJump(url);
                break;
            case MONITOR:
                MonitorFragment.pendingUrl = url;
                manager.monitorJump(url);
                break;
            case EARLY_WARNING:
                WarningFragment.pendingUrl = url;
                manager.earlyWarningJump(url);
                break;
            // Any type not matched above goes to MyFragment.
            default:
                MyFragment.pendingUrl = url;
                manager.myJump(url);
                break;
        }
    }

    /**
     * 通知后端设备在线状态
     */
    public static void updateBluetoothStatus(String identity, Integer deviceStatus) {
        new SendBroadcastManagerImpl().bluetoothDisconnection(buildDevice(identity, deviceStatus));
    }

    /**
     * 通知后端设备离线并删除本地设备
     */
    public static void updateBluetoothStatusDelete(String identity, Integer deviceStatus) {
        new SendBroadcastManagerImpl().bluetoothDisconnectionDelete(buildDevice(identity, deviceStatus));
    }

    private static RequestDeviceVO buildDevice(String identity, Integer deviceStatus) {
        // The VO carries only identity and deviceStatus; every other field stays at its default.
        RequestDeviceVO vo = new RequestDeviceVO();
        vo.setIdentity(identity);
        vo.setDeviceStatus(deviceStatus);
        return vo;
    }
}
