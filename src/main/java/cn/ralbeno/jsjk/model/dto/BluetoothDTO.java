package cn.ralbeno.jsjk.model.dto;

import lombok.Data;

/**
 * <p>搜索到的蓝牙设备</p>
 */
@Data
public class BluetoothDTO {

    /**
     * <p>蓝牙mac地址</p>
     */
    private String macAddress;

    /**
     * <p>设备名称</p>
     */
    private String name;
}
