/*
 * Pairs a device identifier and a NetCmdEnum command with a payload of any type T, forming one
 * console instruction; the three fields are set and read independently through plain accessors.
 */
package cn.ralbeno.jsjk.model.dto;

import cn.ralbeno.jsjk.enums.NetCmdEnum;

import java.io.Serializable;

/**
 * <p>控制台指令信息</p>
 */
public class CmdInfoDTO<T> implements Serializable {

    /**
     * <p>android设备唯一标识符</p>
     */
    private String androidId;

    /**
     * <p>指令</p>
     */
    private NetCmdEnum netCmdEnum;

    /**
     * <p>数据</p>
     */
    private T data;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public NetCmdEnum getNetCmdEnum() {
        return netCmdEnum;
    }

    public void setNetCmdEnum(NetCmdEnum netCmdEnum) {
        this.netCmdEnum = netCmdEnum;
    }

    @Override
    public String toString() {
        return "CmdInfoDTO{" +
                "androidId='" + androidId + '\'' +
                ", netCmdEnum=" + netCmdEnum +
                ", data=" + data +
                '}';
    }

    public T getData() {
        return data;
    }

    /**
     * Java serialization of this object succeeds only if the value stored here is itself
     * Serializable or null, because T has no bound.
     */
    public void setData(T data) {
        this.data = data;
    }
}
