// Stand-in for the YCBT SDK's connection callback (com.yucheng.ycbtsdk.response.BleConnectResponse).
package com.yucheng.ycbtsdk.response;

public interface BleConnectResponse {
    void onConnectResponse(int code);
}
