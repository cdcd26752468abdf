/*
 * Callback pair WarningFragment uses to react to the network coming up or dropping.
 */
package cn.ralbeno.jsjk.listener;

public interface NetworkChangeListener {
        void onNetworkAvailable();
        void onNetworkUnavailable();
}
