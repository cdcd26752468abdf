package cn.ralbeno.jsjk.base;

/**
 * 描述：接口请求结果回调，url为请求路径
 */
public interface BaseCallback {

    void success(Object data, String url);

    void empty(String url);

    void error(int code, Object data, String message, String url);
}
