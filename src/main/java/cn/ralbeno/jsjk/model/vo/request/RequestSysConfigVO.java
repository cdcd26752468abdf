package cn.ralbeno.jsjk.model.vo.request;

import java.util.List;

import lombok.Data;

/**
 * <p>系统配置查询</p>
 */
@Data
public class RequestSysConfigVO {

    /**
     * <p>配置键列表</p>
     */
    private List<String> configKeyList;
}
