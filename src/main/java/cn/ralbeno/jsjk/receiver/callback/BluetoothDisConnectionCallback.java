/*
 * Listener that BluetoothDisconnectionReceiver passes the RequestDeviceVO, possibly null, read
 * from its broadcast.
 */
package cn.ralbeno.jsjk.receiver.callback;

import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;

public interface BluetoothDisConnectionCallback {

    void onReceiveBluetoothDisConnection(RequestDeviceVO requestDeviceVO);

}
