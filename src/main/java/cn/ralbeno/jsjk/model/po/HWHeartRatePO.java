package cn.ralbeno.jsjk.model.po;

import lombok.Data;

/**
 * <p>华为心率数据</p>
 */
@Data
public class HWHeartRatePO {
}
