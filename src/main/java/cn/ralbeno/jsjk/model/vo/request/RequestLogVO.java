package cn.ralbeno.jsjk.model.vo.request;

import lombok.Data;

/**
 * <p>日志文件记录</p>
 */
@Data
public class RequestLogVO {

    /**
     * <p>页面类型</p>
     */
    private String webViewType;

    /**
     * <p>功能类型</p>
     */
    private String functionType;

    /**
     * <p>日志文件地址</p>
     */
    private String url;
}
