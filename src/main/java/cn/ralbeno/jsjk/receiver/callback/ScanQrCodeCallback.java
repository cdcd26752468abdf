package cn.ralbeno.jsjk.receiver.callback;

/**
 * Gets the QR code String produced by a scan.
 */
public interface ScanQrCodeCallback {

    void onReceiveCreateScanQrCode(String qrCode);

}
