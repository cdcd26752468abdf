package cn.ralbeno.jsjk.model.dto;

import java.util.Date;

import lombok.Data;

/**
 * <p>异常通知</p>
 */
@Data
public class ExceptionDTO {

    /**
     * <p>异常类型</p>
     */
    private String type;

    /**
     * <p>异常内容</p>
     */
    private String content;

    /**
     * <p>异常时间</p>
     */
    private Date time;
}
