package cn.ralbeno.jsjk.listener;

/**
 * The interface Ihttp base listener define the must overwrite method.
 */
public interface IHttpBaseListener {

    /**
     * Before http request.
     * 在网络请求开始之前调用该函数
     * @param httpUrl the http url
     */


    void beforeHttpRequest(String httpUrl);

    /**
     * In http process.
     * 在 loading 状态的时候调用 该函数
     * @param httpUrl the http url
     */
    void inHttpProcess(String httpUrl);

    /**
     * After http response.
     * 请求成功之后或者失败之后调用 该函数
     * @param httpUrl    the http url
     * @param isSuccess  the is success
     * @param httpCode   the http code
     * @param body       the body
     * @param isAppError the is app error
     */
    void afterHttpResponse(String httpUrl, boolean isSuccess, int httpCode, String body, boolean isAppError);

}
