/*
 * Listener receiving the goBackLogin string extra, possibly null, from GoBackLoginReceiver.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface GoBackLoginCallback {

    void onReceiveCreateGoBackLogin(String goBackLogin);

}
