package cn.ralbeno.jsjk.controller.zhirong;

/**
 * All operations return void; any result is reported asynchronously rather than returned to the
 * caller.
 */
public interface ZhiRongController {

    // 搜索蓝牙列表
    void searchBluetoothList();

    // 连接设备
    void connect(String macAddress);

    // 断开连接
    void disConnect();

    // 设置数据频率
    void setDataFrequency(int time);

    // 获取心率数据
    void getHeartRate();

    // 获取血压数据
    void getBloodPressure();

    // 获取血氧数据
    void getBloodOxygen();

    // 获取电池电量
    void getBattery();

}
