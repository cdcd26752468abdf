package cn.ralbeno.jsjk.receiver.callback;

/**
 * No-argument listener. The method name onReceiveRefreshTokenToken is as declared.
 */
public interface RefreshTokenCallback {

    void onReceiveRefreshTokenToken();

}
