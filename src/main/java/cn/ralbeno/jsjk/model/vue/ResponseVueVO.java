package cn.ralbeno.jsjk.model.vue;

import java.io.Serializable;

import lombok.Data;

/**
 * 功能：返回数据
 */
@Data
public class ResponseVueVO<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * FAIL is 1 and SUCCESS is 0, so a client checking code should treat 0 as success, not as
     * false.
     */
    public static final int FAIL = 1;
    public static final int SUCCESS = 0;

    private int code;

    private String msg;
    private T data;

    /**
     * 状态类型
     * @return 是否
     */
    public static ResponseVueVO toR(boolean result){
        // Returns a raw ResponseVueVO, so callers lose the data type parameter.
        return result ? ok() : fail();
    }

    /**
     * 状态类型
     * @return 是否
     */
    public static ResponseVueVO toR(int result){
        // Only a positive result counts as success; 0 and negative values both give FAIL, e.g. 0
        // affected rows fails.
        return result > 0 ? ok() : fail();
    }

    /**
     * 返回成功
     * @return 成功
     */
    public static <T> ResponseVueVO<T>  ok()
    {
        return restResult(null, SUCCESS, null);
    }

    /**
     * 返回成功消息
     * @param data 数据
     * @return 返回结果
     */
    public static <T> ResponseVueVO<T>  ok(T data)
    {
        return restResult(data, SUCCESS, null);
    }

    /**
     * 返回成功消息
     * @param data 数据
     * @param msg 提示
     * @return 返回结果
     */
    public static <T> ResponseVueVO<T>  ok(T data, String msg){
        return restResult(data, SUCCESS, msg);
    }

    /**
     * 失败
     * @return 返回
     */
    public static <T> ResponseVueVO<T>  fail(){
        return restResult(null, FAIL, null);
    }

    /**
     * 失败
     * @param data 数据
     * @return 返回结果
     */
    public static <T> ResponseVueVO<T>  fail(T data){
        return restResult(data, FAIL, null);
    }

    /**
     * 失败
     * @param code 状态码
     * @param data 数据
     * @return 返回结果
     */
    public static <T> ResponseVueVO<T>  fail(int code, T data){
        // Uses the two-argument restResult, so msg stays null and code is taken as given, not
        // forced to FAIL.
        return restResult(code, data);
    }
    /**
     * 失败
     * @param data 数据
     * @param msg 提示
     * @return 返回结果
     */
    public static <T> ResponseVueVO<T>  fail(T data, String msg){
        return restResult(data, FAIL, msg);
    }

    /**
     * 失败
     * @param code 状态码
     * @param msg 提示
     * @return 返回结果
     */
    public static <T> ResponseVueVO<T>  fail(int code, String msg){
        // The code is passed through unchanged, so a caller could pass SUCCESS here.
        return restResult(null, code, msg);
    }

    private static <T> ResponseVueVO<T> restResult(T data, int code, String msg){
        ResponseVueVO<T> apiResult = new ResponseVueVO<>();
        apiResult.setCode(code);
        apiResult.setData(data);
        apiResult.setMsg(msg);
        return apiResult;
    }

    private static <T> ResponseVueVO<T> restResult(int code, T data)
    {
        ResponseVueVO<T> apiResult = new ResponseVueVO<>();
        apiResult.setCode(code);
        apiResult.setData(data);
        return apiResult;
    }
}
