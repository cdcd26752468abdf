package cn.ralbeno.jsjk.application;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import com.hjq.toast.ToastUtils;

import cn.ralbeno.jsjk.receiver.BluetoothReceiver;

/**
 * 描述：应用入口，保存全局Context，初始化吐司并注册蓝牙状态广播
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        context = getApplicationContext();
        super.onCreate();
        ToastUtils.init(this);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(new BluetoothReceiver(), filter);
    }

    public static Context getContext() {
        return context;
    }
}
