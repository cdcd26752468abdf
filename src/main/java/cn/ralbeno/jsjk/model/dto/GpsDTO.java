package cn.ralbeno.jsjk.model.dto;

import lombok.Data;

/**
 * <p>定位信息</p>
 */
@Data
public class GpsDTO {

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
}
