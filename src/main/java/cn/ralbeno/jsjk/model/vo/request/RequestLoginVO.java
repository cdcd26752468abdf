package cn.ralbeno.jsjk.model.vo.request;

import lombok.Data;

/**
 * <p>登录相关请求</p>
 */
@Data
public class RequestLoginVO {

    /**
     * <p>手机号</p>
     */
    private String mobile;

    /**
     * <p>验证码</p>
     */
    private String code;

    /**
     * <p>短信场景</p>
     */
    private String scene;

    /**
     * <p>刷新令牌</p>
     */
    private String refreshToken;
}
