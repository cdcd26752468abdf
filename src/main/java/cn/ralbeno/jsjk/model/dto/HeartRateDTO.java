package cn.ralbeno.jsjk.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>心率</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HeartRateDTO extends SendDataBaseDTO {

    /**
     * <p>心率</p>
     */
    private Integer heartRate;
}
