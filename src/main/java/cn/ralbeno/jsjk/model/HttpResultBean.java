package cn.ralbeno.jsjk.model;

import lombok.Data;

/**
 * <p>接口统一返回结果</p>
 */
@Data
public class HttpResultBean<T> {

    /**
     * <p>状态码，0为成功</p>
     */
    private int code;

    /**
     * <p>提示信息</p>
     */
    private String msg;

    /**
     * <p>数据</p>
     */
    private T data;
}
