package cn.ralbeno.jsjk.receiver.callback;

import cn.ralbeno.jsjk.model.vue.request.RequestMonitorVueVO;

/**
 * Hands over a RequestMonitorVueVO for QR sharing.
 */
public interface ShareQrCallback {

    void onReceiveCreateShareQr(RequestMonitorVueVO requestMonitorVueVO);

}
