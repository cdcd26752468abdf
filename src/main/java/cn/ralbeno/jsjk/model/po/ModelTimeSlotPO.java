package cn.ralbeno.jsjk.model.po;

/**
 * <p>设备测量时间段</p>
 */
public class ModelTimeSlotPO {
}
