/*
 * Single-method listener receiving one String named scanContent, with no return value.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface SearchBluetoothCallback {

    void onReceiveCreateSearchBluetooth(String scanContent);

}
