package cn.ralbeno.jsjk.receiver.callback;

/**
 * GoBackMyReceiver calls this on GO_BACK_MY, with no arguments.
 */
public interface GoBackMyCallback {

    void onReceiveCreateGoBackMy();

}
