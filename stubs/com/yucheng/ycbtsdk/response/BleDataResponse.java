// Stand-in for the YCBT SDK's command reply callback (com.yucheng.ycbtsdk.response.BleDataResponse).
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

public interface BleDataResponse {
    void onDataResponse(int code, float ratio, HashMap data);
}
