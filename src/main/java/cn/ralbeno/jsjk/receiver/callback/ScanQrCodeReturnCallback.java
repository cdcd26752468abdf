/*
 * Single-method listener receiving one String named qrCode, with no return value.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface ScanQrCodeReturnCallback {

    void onReceiveCreateScanQrCodeReturn(String qrCode);

}
