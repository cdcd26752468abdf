// Stand-in for the UTE watch SDK's simple command result listener (com.yc.utesdk).
package com.yc.utesdk.listener;

public interface SimpleCallbackListener {
    void onSimpleCallback(boolean success, int status);
}
