// Stand-in for the YCBT SDK's scan callback (com.yucheng.ycbtsdk.response.BleScanResponse).
package com.yucheng.ycbtsdk.response;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;

public interface BleScanResponse {
    void onScanResponse(int code, ScanDeviceBean device);
}
