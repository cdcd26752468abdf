package cn.ralbeno.jsjk.model.dto;

import lombok.Data;

/**
 * <p>websocket心跳</p>
 */
@Data
public class WebSocketHeartDTO {

    /**
     * <p>访问令牌</p>
     */
    private String token;

    /**
     * <p>已连接设备的标识符</p>
     */
    private String identity;
}
