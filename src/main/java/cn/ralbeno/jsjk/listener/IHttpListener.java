package cn.ralbeno.jsjk.listener;

/**
 * The interface Ihttp listener, define the must overwrite  method.
 * 网络加载状态监听器
 * @param <T> the type parameter
 */
public interface IHttpListener<T> {

    /**
     * http请求完成后的回调
     * The interface Ihttp listener, define the must overwrite  method.  after the http request, do something.
     *
     * @param isSuccess  the is success {true} means request successfully, {false} else.
     * @param httpCode   the http code
     * @param message    the message
     * @param bodyObject the body object {@link T} type
     * @param isAppError the is app error
     */
    void httpCallback(boolean isSuccess, int httpCode, String message, T bodyObject, boolean isAppError);
}
