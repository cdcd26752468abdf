package cn.ralbeno.jsjk.model.po;

import lombok.Data;

/**
 * <p>设备信息（机型、测量间隔、电量）</p>
 */
@Data
public class DevicePO {

    /**
     * <p>机型id</p>
     */
    private String id;

    /**
     * <p>是否定时重启（YesNoEnum）</p>
     */
    private Integer siRestart;

    /**
     * <p>标识符</p>
     */
    private String identity;

    /**
     * <p>电量</p>
     */
    private String battery;

    /**
     * <p>监测类型（DataTypeEnum）</p>
     */
    private String monitorTypeKey;

    /**
     * <p>测量间隔（秒）</p>
     */
    private Integer intervalTime;
}
