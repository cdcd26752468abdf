package cn.ralbeno.jsjk.model.po;

import lombok.Data;

/**
 * <p>被监护人信息</p>
 */
@Data
public class MonitorPersonPO {

    /**
     * <p>绑定设备标识符</p>
     */
    private String identity;

    /**
     * <p>性别（1男 2女）</p>
     */
    private Integer sex;

    /**
     * <p>年龄</p>
     */
    private Integer age;

    /**
     * <p>身高（cm）</p>
     */
    private Integer height;

    /**
     * <p>体重（kg）</p>
     */
    private Double weight;
}
