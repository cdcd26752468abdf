/*
 * Holds the fields common to every uploaded measurement: identity, times and coordinates as
 * strings, battery level, and an exception flag with its message; Lombok @Data generates the
 * remaining accessors, equals, hashCode and toString.
 */
package cn.ralbeno.jsjk.model.dto;

import lombok.Data;

/**
 * <p>基本数据</p>
 */
@Data
public class SendDataBaseDTO {

    /**
     * <p>标识符</p>
     */
    private String identity;

    /**
     * <p>检测时间</p>
     */
    private String monitorTime;

    /**
     * <p>经度</p>
     */
    private String longitude;

    /**
     * <p>纬度</p>
     */
    private String latitude;

    /**
     * <p>定位时间</p>
     */
    private String positionTime;

    /**
     * <p>电量</p>
     */
    private Integer battery;

    /**
     * <p>是否异常</p>
     */
    private Boolean isException;

    /**
     * <p>异常信息</p>
     */
    private String exceptionMsg;

    /**
     * Returns the boxed flag, so callers must handle null before unboxing it.
     */
    public Boolean getException() {
        return isException;
    }

    public void setException(Boolean exception) {
        isException = exception;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }
}
