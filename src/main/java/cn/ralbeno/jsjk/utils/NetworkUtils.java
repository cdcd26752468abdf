/*
 * Checks connectivity once with isNetworkAvailable and turns ConnectivityManager's default-network
 * callbacks into edge-triggered available/unavailable events for a NetworkChangeListener.
 * registerNetworkCallback seeds a shared flag from a one-off check, so the listener hears the
 * current state at most once and afterwards only real changes. The returned callback must be
 * passed to unregisterNetworkCallback to stop the events.
 */
package cn.ralbeno.jsjk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import cn.ralbeno.jsjk.listener.NetworkChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：网络状态工具
 */
public class NetworkUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 注册网络变化监听。注册时已联网则立即回调onNetworkAvailable，之后只在状态变化时回调；返回的回调用于注销
     */
    public static ConnectivityManager.NetworkCallback registerNetworkCallback(Context context, NetworkChangeListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 记录已通知的状态，避免系统回调与注册时的回调重复
        AtomicBoolean available = new AtomicBoolean(false);
        // When already online, the listener is called synchronously on the caller's thread before
        // registering. The flag is then true, so the system's first onAvailable for that network
        // is swallowed instead of reported twice.
        if (isNetworkAvailable(context)) {
            available.set(true);
            listener.onNetworkAvailable();
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // compareAndSet fires only on a false-to-true change, so repeated onAvailable
                // calls while already online do nothing.
                if (available.compareAndSet(false, true)) {
                    listener.onNetworkAvailable();
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                // Only a true-to-false change is reported, so onLost while the flag is already
                // false is ignored.
                if (available.compareAndSet(true, false)) {
                    listener.onNetworkUnavailable();
                }
            }
        };
        cm.registerDefaultNetworkCallback(callback);
        return callback;
    }

    /**
     * 注销网络变化监听
     */
    public static void unregisterNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.unregisterNetworkCallback(callback);
    }
}
