/*
 * Marker interface with no methods to implement.
 */
package cn.ralbeno.jsjk.controller.activity.callback;

public interface SplashActivityCallback {
}
