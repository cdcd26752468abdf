// Stand-in for the UTE watch SDK's scan callback (com.yc.utesdk).
package com.yc.utesdk.scan;

import java.util.List;

public interface UteScanCallback {
    void onScanning(UteScanDevice device);

    void onScanComplete(List<UteScanDevice> devices);
}
