// Stand-in for the HTSmart wristband SDK's link state (com.htsmart.wristband2.bean.ConnectionState).
package com.htsmart.wristband2.bean;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
}
