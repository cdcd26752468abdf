package cn.ralbeno.jsjk.model.po;

/**
 * <p>设备上传频率</p>
 */
public class ModelFrequencyPO {

    /**
     * <p>机型</p>
     */
    private String model;
}
