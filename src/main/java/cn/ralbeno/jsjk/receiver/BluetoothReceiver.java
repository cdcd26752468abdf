/*
 * Reacts to Bluetooth broadcasts by logging adapter power-state changes and ACL link connects and
 * disconnects. When the adapter finishes turning on, it reconnects to the YouChuang device whose
 * address is saved in SPUtil, if one is saved.
 */
package cn.ralbeno.jsjk.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.StrUtil;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

/**
 * 蓝牙状态广播接收者，用于打开或关闭蓝牙时，获取状态
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with a null action is ignored entirely.
        if (action != null) {
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra reads as BluetoothAdapter.ERROR, which matches no case, so it
                // falls to default and nothing happens.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        LogUtil.i("蓝牙已关闭", true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogUtil.i("蓝牙正在关闭", true);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogUtil.i("蓝牙已打开", true);
                        // Only a non-blank saved address triggers the reconnect. A null, empty or
                        // whitespace value leaves the adapter on with no connection attempt. The
                        // address is read from SPUtil once for this check and again for the
                        // connect call.
                        if (StrUtil.isNotBlank(SPUtil.getInstance(context).getYouChuangBluetoothMac())) {
                            new YouChuangControllerImpl().connect(SPUtil.getInstance(context).getYouChuangBluetoothMac());
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogUtil.i("蓝牙正在打开", true);
                        break;
                        default:
                            break;
                }
            }

            //监听到蓝牙连接
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                //设备连接状态改变
                LogUtil.e("蓝牙已连接",true);
            }
            //监听到蓝牙断开连接
            else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                //设备连接状态改变
                LogUtil.e("蓝牙已断开连接",true);
            }
        }
    }
}
