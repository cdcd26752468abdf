/*
 * Single-method listener receiving one String named qrCode, with no return value.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface ScanQrCodeReturn4GCallback {

    void onReceiveCreateScanQrCodeReturn4G(String qrCode);

}
