/*
 * Two Bluetooth connection states, online as 1 and offline as 2, each with a label.
 */
package cn.ralbeno.jsjk.enums;

/**
 *     蓝牙状态枚举
 */
public enum BluetoothStatusEnum {
    //在线
    ON_LINE("在线", 1),
    //离线
    OFFLINE("离线", 2),
    ;

    /**
     * Linear search over both constants using Integer.equals: 1 gives ON_LINE, while null or any
     * other number gives null.
     */
    public static BluetoothStatusEnum getEnumByValue(Integer targetValue) {
        for (BluetoothStatusEnum enums : BluetoothStatusEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private String disc;

    private Integer value;

    public String getDisc() {
        return disc;
    }

    public Integer getValue() {
        return value;
    }

    BluetoothStatusEnum(String disc, Integer value) {
        this.disc = disc;
        this.value = value;
    }
}
