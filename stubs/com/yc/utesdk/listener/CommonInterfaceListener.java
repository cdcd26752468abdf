// Stand-in for the UTE watch SDK's raw frame listener (com.yc.utesdk).
package com.yc.utesdk.listener;

public interface CommonInterfaceListener {
    void onCommonInterfaceSdkToBle(int type);

    void onCommonInterfaceBleToSdk(int type, byte[] bytes);
}
