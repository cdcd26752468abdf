package cn.ralbeno.jsjk.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>血压</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BloodPressureDTO extends SendDataBaseDTO {

    /**
     * <p>收缩压</p>
     */
    private Integer sbp;

    /**
     * <p>舒张压</p>
     */
    private Integer dbp;
}
