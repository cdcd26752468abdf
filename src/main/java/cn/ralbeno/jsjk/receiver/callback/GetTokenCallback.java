/*
 * No-argument listener that GetTokenReceiver calls when a GET_TOKEN_ACTION broadcast arrives.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface GetTokenCallback {

    void onReceiveCreateGetToken();

}
