package cn.ralbeno.jsjk.model.po;

import lombok.Data;

/**
 * <p>系统配置项</p>
 */
@Data
public class RequestSysConfigPO {

    /**
     * <p>配置键</p>
     */
    private String configKey;

    /**
     * <p>配置值</p>
     */
    private String value;
}
