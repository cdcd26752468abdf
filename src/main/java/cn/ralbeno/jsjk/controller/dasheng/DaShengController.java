/*
 * Declares wristband operations: connecting by device address, disconnecting, battery query,
 * scanning, stopping scans and toggleHealthy.
 */
package cn.ralbeno.jsjk.controller.dasheng;

/**
 * <p>
 * 说明:大圣手环的控制类，用于连接、断开、搜索等操作
 * </p>
 */
public interface DaShengController {

    void connect(String deviceAddr);

    void disConnect();

    void getBattery();

    void searchBluetoothList();

    void stopSearch();

    void toggleHealthy();

}
