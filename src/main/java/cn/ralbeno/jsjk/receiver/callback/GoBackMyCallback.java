package cn.ralbeno.jsjk.receiver.callback;

/**
 * Same method signature as GoBackMonitorCallback, so one implementation would serve both.
 */
public interface GoBackMyCallback {

    void onReceiveCreateGoBackMonitor();

}
