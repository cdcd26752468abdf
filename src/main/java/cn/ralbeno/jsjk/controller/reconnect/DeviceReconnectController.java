/*
 * Declares a single device reconnect action that takes no arguments and returns nothing.
 */
package cn.ralbeno.jsjk.controller.reconnect;

public interface DeviceReconnectController {
    void reconnect();
}
