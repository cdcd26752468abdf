package cn.ralbeno.jsjk.controller.youchuang;

import com.yc.utesdk.ble.open.UteBleConnection;

/**
 * Bluetooth control for the device SDK. Commands act on the connection object the implementation
 * currently holds.
 */
public interface YouChuangController {


    /**
     * 搜索蓝牙列表
     */
    void searchBluetoothList();


    /**
     * 连接蓝牙
     */
    void connect(String macAddress);


    /**
     * Returns false instead of failing when no client exists.
     */
    Boolean isConnect();

    /**
     * 布置监听器
     */
    void setListener();


    /**
     * 获取数据
     */
    void getData();


    /**
     * 获取电量
     */
    void getBattery();

    /**
     * 断开蓝牙
     */
    void disConnect();

    /**
     * 测量血压
     */
    void measureBloodPressure();

    /**
     * 记录血压测量过程中的数据
     *
     * @param isDebug 是否记录
     */
    void openDebugElbpPpgMiddleData(Boolean isDebug);

    /**
     * 同步历史数据
     */
    void syncHistoryData();

    /**
     * 发送校准血压数据
     */
    void sendElbsCalibrationModel(byte[] bytes);

    /**
     * 设备恢复出厂设置
     */
    void deviceFactoryDataReset();

    /**
     * 设备唯一地址
     *
     * @return 设备唯一地址
     */
    String getDeviceAddress();

    /**
     * 获取原生蓝牙连接对象
     *
     * @return 原生蓝牙连接对象
     */
    UteBleConnection getBleConnection();


    /**
     * H5调用原生发送数据
     */
    void commonInterfaceSdkToBle(String deviceHexCode);

    /**
     * 发送测量数据
     *
     * @param dataType 数据类型
     */
    void sendMeasureData(String dataType, Boolean measureState);
}
