package cn.ralbeno.jsjk.enums;

/**
 * Constants carry no explicit code, so only name and ordinal identify them; inserting one mid-list
 * shifts every later ordinal.
 */
public enum NetCmdEnum {
    CMD_HEART_RATE,//心率
    CMD_BLOOD_OXYGEN,//血氧
    CMD_BLOOD_PRESSURE,//血压
    CMD_RESPIRATORY_RATE,//呼吸率
    CMD_ECG,//ecg
    CMD_MEASURE_BLOOD_PRESSURE_RETURN,//血压测量结果实时返回
    CMD_DEVICES_BATTERY,//蓝牙电量
    CMD_DISTRIBUTE_MODEL_SUCCESS,//下发模式成功
    CMD_WEARING_STATUS,//佩戴状态
    CMD_EXCEPTION,//通用错误
    CMD_DELETE_DEVICE,//删除设备
    CMD_HEART,//检测到蓝牙心跳
    CMD_ALIPAY_ORDER_SUCCESS,//阿里支付订单生成成功
    CMD_WE_CHAT_ORDER_SUCCESS,//微信支付订单生成成功
    CMD_ALIPAY_PAY_SUCCESS,//支付宝支付成功
    CMD_MEASURE_BLOOD_PRESSURE,//开始测量血压
    CMD_SEND_RFS,//rfid传频
    CMD_DISTRIBUTE_MODEL,//下发模式
}
