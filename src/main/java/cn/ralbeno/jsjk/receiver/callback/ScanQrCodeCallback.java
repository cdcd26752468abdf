package cn.ralbeno.jsjk.receiver.callback;

/**
 * Gets the scan type String passed by the page.
 */
public interface ScanQrCodeCallback {

    void onReceiveCreateScanQrCode(String scanType);

}
