package cn.ralbeno.jsjk.model.vo.request;

import lombok.Data;

/**
 * <p>应用版本上报</p>
 */
@Data
public class AppVO {

    /**
     * <p>手机唯一标识</p>
     */
    private String androidId;

    /**
     * <p>版本号</p>
     */
    private String versionNo;
}
