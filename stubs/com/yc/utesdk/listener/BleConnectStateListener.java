// Stand-in for the UTE watch SDK's connection state listener (com.yc.utesdk): 0 = disconnected, 2 = connected.
package com.yc.utesdk.listener;

public interface BleConnectStateListener {
    void onConnecteStateChange(int state);
}
