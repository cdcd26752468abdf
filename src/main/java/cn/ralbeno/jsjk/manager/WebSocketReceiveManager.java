package cn.ralbeno.jsjk.manager;

import cn.ralbeno.jsjk.model.dto.PayDTO;
import cn.ralbeno.jsjk.model.vo.request.RequestDeviceVO;

/**
 * 接收后台发送的信息管理工具类
 */
public interface WebSocketReceiveManager {

    /**
     * 删除设备
     *
     * @param requestDeviceVO 请求入参
     */
    void deviceDelete(RequestDeviceVO requestDeviceVO);

    /**
     * 创建订单
     *
     * @param payDTO 请求入参
     */
    void tradeCreate(PayDTO payDTO);

    /**
     * 测量血压在手机端接收
     */
    void measureBloodPressure(String modelId);

    /**
     * 支付宝支付推送消息
     */
    void aliPaySuccess(String code,String message);
}
