package cn.ralbeno.jsjk.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>呼吸率</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RespiratoryRateDTO extends SendDataBaseDTO {

    /**
     * <p>呼吸率</p>
     */
    private Integer respiratoryRate;
}
