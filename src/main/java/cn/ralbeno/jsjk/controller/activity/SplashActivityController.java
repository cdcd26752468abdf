/*
 * Declares two startup calls: reporting the app version and fetching the log-writing setting.
 */
package cn.ralbeno.jsjk.controller.activity;

public interface SplashActivityController {
    void updateVersion();
    //是否写入日志配置
    void getIsWriteLog();
}
