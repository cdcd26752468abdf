package cn.ralbeno.jsjk.model.po;

import lombok.Data;

/**
 * <p>登录信息</p>
 */
@Data
public class LoginPO {

    /**
     * <p>用户id</p>
     */
    private String userId;

    /**
     * <p>访问令牌</p>
     */
    private String accessToken;

    /**
     * <p>刷新令牌</p>
     */
    private String refreshToken;

    /**
     * <p>手机唯一标识</p>
     */
    private String androidId;
}
