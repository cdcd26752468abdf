/*
 * Listener receiving the getUserAgreement string extra, possibly null, from
 * GetUserAgreementReceiver.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface GetUserAgreementCallback {

    void onReceiveCreateGetUserAgreement(String getUserAgreement);

}
