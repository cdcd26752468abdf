/*
 * Its one method returns void, so implementers report nothing back to the caller.
 */
package cn.ralbeno.jsjk.receiver.callback;

/**
 * No-argument listener.
 */
public interface RefreshTokenCallback {

    void onReceiveRefreshToken();

}
