package cn.ralbeno.jsjk.model.vue.request;

import lombok.Data;

/**
 * <p>页面连接设备请求</p>
 */
@Data
public class RequestDeviceVueVO {

    /**
     * <p>蓝牙mac地址</p>
     */
    private String macAddress;

    /**
     * <p>机型id</p>
     */
    private String modelId;
}
