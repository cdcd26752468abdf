/*
 * Exposes methods that a WebView page calls from JavaScript and turns each call into native work.
 * Most calls go straight to a shared SendBroadcastManager, some after parsing a JSON string
 * argument. Bluetooth search and connect, phone calls and PDF sharing do not act directly. Each of
 * them requests a permission and passes a device code, monitor id, phone number or a fixed "3" as
 * the second argument. The blood-pressure calls talk to HengAiUtil over HTTP and report the
 * outcome through bloodPressureCalibration, with a type value that separates calibration from
 * model creation. A successful model creation starts a background thread that fetches a model and
 * writes its bytes to the device through YouChuangController.
 */
package cn.ralbeno.jsjk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.controller.youchuang.YouChuangController;
import cn.ralbeno.jsjk.controller.youchuang.impl.YouChuangControllerImpl;
import cn.ralbeno.jsjk.enums.BloodPressureCalibrationTypeEnum;
import cn.ralbeno.jsjk.enums.RequirePermissionEnum;
import cn.ralbeno.jsjk.enums.WebViewTypeEnum;
import cn.ralbeno.jsjk.manager.SendBroadcastManager;
import cn.ralbeno.jsjk.manager.impl.SendBroadcastManagerImpl;
import cn.ralbeno.jsjk.model.vue.request.RequestMonitorVueVO;
import cn.ralbeno.jsjk.utils.HengAiUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.SendBroadcastUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class JavaScriptInterface {

    /**
     * Used for toasts and for reading stored values through SPUtil.
     */
    private Context context;
    Gson gson = new Gson();

    /**
     * One manager instance serves every call made on this interface object.
     */
    SendBroadcastManager sendBroadcastManager = new SendBroadcastManagerImpl();

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * 用户协议
     */
    @JavascriptInterface
    public void getUserAgreement(String status) {
        sendBroadcastManager.getUserAgreement(status);
    }

    /**
     * 获取最新的token
     */
    @JavascriptInterface
    public void getToken() {
        sendBroadcastManager.getToken();
    }


    /**
     * 生成二维码
     */
    @JavascriptInterface
    public void shareQr(String data) {
        // The JSON string is mapped onto RequestMonitorVueVO by field name, and the resulting
        // object is handed to the manager as is.
        RequestMonitorVueVO requestMonitorVueVO = gson.fromJson(data, RequestMonitorVueVO.class);
        sendBroadcastManager.shareQr(requestMonitorVueVO);
    }

    /**
     * 隐藏菜单
     */
    @JavascriptInterface
    public void hideMenu(String status) {
        sendBroadcastManager.hideMenu(status);
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void scanQrCode(String data) {
        sendBroadcastManager.scanQrCode(data);
    }


    /**
     * 展示提示
     */
    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }


    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginExit() {
        sendBroadcastManager.loginExit();
    }


    /**
     * 蓝牙检索设备列表
     */
    @JavascriptInterface
    public void getBluetoothSearchList(String deviceCode) {
        // Only these three codes start a search, each by requesting GPS_1 with the code as the
        // second argument. Any other code does nothing. A null code throws NullPointerException,
        // because switching on a null String does.
        switch (deviceCode) {
            case "ds01":
                daShengSearchList();
                break;
            case "ycy01":
                youChuangSearchList();
                break;
            case "zr01":
                zhiRongSearchList();
                break;
        }
    }

    /**
     * 蓝牙连接设备
     */
    @JavascriptInterface
    public void connectBluetooth(String monitorId) {
        // Connecting uses the same GPS_1 request as searching, but the monitorId takes the place
        // of a device code.
        sendBroadcastManager.requirePermission(RequirePermissionEnum.GPS_1.getValue(), monitorId);
    }

    /**
     * 蓝牙检索设备列表
     */
    private void zhiRongSearchList() {
        sendBroadcastManager.requirePermission(RequirePermissionEnum.GPS_1.getValue(), "zr01");
    }

    /**
     * 蓝牙检索设备列表
     */
    private void daShengSearchList() {
        sendBroadcastManager.requirePermission(RequirePermissionEnum.GPS_1.getValue(), "ds01");
    }

    /**
     * 蓝牙检索设备列表
     */
    private void youChuangSearchList() {
        sendBroadcastManager.requirePermission(RequirePermissionEnum.GPS_1.getValue(), "ycy01");
    }

    /**
     * 设置菜单的选择
     */
    @JavascriptInterface
    public void setMenuSelected(String status) {
        sendBroadcastManager.setMenuSelected(status);
    }


    /**
     * 页面跳转,webViewType为第几个webView，url为想要跳转的path
     */
    @JavascriptInterface
    public void setRoute(String config) {
        JSONObject jsonObject = JSONUtil.parseObj(config);
        // Both keys must be present, since get returns null for a missing key and toString then
        // throws. Values are passed on as strings, so a numeric webViewType such as 2 arrives as
        // "2".
        SendBroadcastUtil.h5Jump(jsonObject.get("webViewType").toString(), jsonObject.get("url").toString());
    }

    /**
     * 返回登录
     */
    @JavascriptInterface
    public void goBackLogin(String webViewType) {
        sendBroadcastManager.goBackLogin(webViewType);
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        // The number is not dialled here. It rides along with a CALL_PHONE permission request.
        sendBroadcastManager.requirePermission(RequirePermissionEnum.CALL_PHONE.getValue(), phone);
    }


    //-----------------------------------------------------------------------------------------

    /**
     * 开始校准
     */
    @JavascriptInterface
    public void startCalibration() {
        // A new controller is made on every call, and the timer task captures this instance so the
        // same one turns the switch off.
        YouChuangController youChuangController = new YouChuangControllerImpl();

        //1.打开采集原始波形开关
        youChuangController.openDebugElbpPpgMiddleData(true);

        //2.一分钟后关闭开关
        Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run(){
                youChuangController.openDebugElbpPpgMiddleData(false);
                // 一次性任务，执行后结束定时器线程
                timer.cancel();
            }};
        // 60000 ms is one minute. Each call creates its own Timer thread, so two calls within a
        // minute schedule two separate switch-offs.
        timer.schedule(task, 60000L);
    }

    /**
     * 结束校准
     */
    @JavascriptInterface
    public void calibration(String config) {
        // Expects sbp, dbp and category keys, and a missing one makes toString throw. sbp and dbp
        // stay strings, while category must later parse as an integer.
        JSONObject jsonObject = JSONUtil.parseObj(config);
        String sbp = jsonObject.get("sbp").toString();
        String dbp = jsonObject.get("dbp").toString();
        String category = jsonObject.get("category").toString();
        String hengAiPPG = SPUtil.getInstance(context).getHengAiPPG();
        // With no stored PPG data, the page is told the calibration failed and nothing is sent.
        if (StrUtil.isBlank(hengAiPPG)) {
            LogUtil.i("数据标定PPG数据为空", true);
            sendBroadcastManager.bloodPressureCalibration(false, BloodPressureCalibrationTypeEnum.calibration.getValue());
            return;
        }
        // The stored PPG string is split on commas and each piece is parsed as an int, so
        // "12,-3,40" becomes [12, -3, 40]. A piece that is empty or contains spaces makes parseInt
        // throw. The HTTP call runs on the calling thread.
        HttpResponse httpResponse = HengAiUtil.calibration(Arrays.stream(hengAiPPG.split(",")).map(item -> Integer.parseInt(item)).collect(Collectors.toList()), sbp, dbp, Integer.parseInt(category));
        int status = httpResponse.getStatus();
        String result = httpResponse.body();
        // 获取状态
        if (HttpStatus.HTTP_OK != status) {
            LogUtil.e("数据标定失败-未知错误", true);
            sendBroadcastManager.bloodPressureCalibration(false, BloodPressureCalibrationTypeEnum.calibration.getValue());
        } else {
            JSONObject resultJson = JSONUtil.parseObj(result);
            // A 200 reply can still mean failure, because the boolean status field decides. The
            // cast throws if that key is missing or is not a boolean.
            if ((boolean) resultJson.get("status")) {
                // 调用成功，无异常
                LogUtil.i("恒爱数据标定成功，设备地址：" + SPUtil.getInstance(context).getYouChuangBluetoothMac(), true);
                sendBroadcastManager.bloodPressureCalibration(true, BloodPressureCalibrationTypeEnum.calibration.getValue());
            } else {
                // 返回异常必写状态码和异常信息
                LogUtil.e("恒爱数据标定发生异常!状态码：" + resultJson.get("error_code").toString() + "，异常信息" + resultJson.get("error_message").toString() + "，设备地址：" + SPUtil.getInstance(context).getYouChuangBluetoothMac(), true);
                sendBroadcastManager.bloodPressureCalibration(false, BloodPressureCalibrationTypeEnum.calibration.getValue());
            }
        }
    }

    /**
     * 生成模型
     */
    @JavascriptInterface
    public void addModel() {
        // The reply is reported with the add_model type so the page can tell it apart from a
        // calibration result.
        HttpResponse httpResponse = HengAiUtil.model();
        int status = httpResponse.getStatus();
        String result = httpResponse.body();
        // 获取状态
        if (HttpStatus.HTTP_OK != status) {
            LogUtil.e("创建模型失败-未知错误", true);
            sendBroadcastManager.bloodPressureCalibration(false, BloodPressureCalibrationTypeEnum.add_model.getValue());
        } else {
            JSONObject resultJson = JSONUtil.parseObj(result);
            if ((boolean) resultJson.get("status")) {
                // 调用成功，无异常
                LogUtil.i("恒爱创建模型成功，设备地址：" + SPUtil.getInstance(context).getYouChuangBluetoothMac(), true);
                // Success is reported before the model is fetched, so the page hears nothing about
                // the later fetch or the device write.
                sendBroadcastManager.bloodPressureCalibration(true, BloodPressureCalibrationTypeEnum.add_model.getValue());
                // 调用成功后，获取下发模型
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the create step, the fetch is wrapped in try/catch. Network and
                        // parsing exceptions here end as a log line instead of reaching the
                        // caller.
                        try {
                            HttpResponse httpResponse = HengAiUtil.sink();
                            int status = httpResponse.getStatus();
                            String result = httpResponse.body();
                            // 获取状态
                            if (HttpStatus.HTTP_OK != status) {
                                LogUtil.e("获取下发模型失败-未知错误", true);
                            } else {
                                JSONObject resultJson = JSONUtil.parseObj(result);
                                if ((boolean) resultJson.get("status")) {
                                    // 调用成功，无异常
                                    LogUtil.i("获取下发模型成功，设备地址：" + SPUtil.getInstance(context).getYouChuangBluetoothMac(), true);
                                    // A missing data object or model_code key leads to a
                                    // NullPointerException that the catch below logs. The code is
                                    // sent as bytes in the platform default charset.
                                    String modelCode = resultJson.getJSONObject("data").getStr("model_code");
                                    YouChuangController youChuangController = new YouChuangControllerImpl();
                                    youChuangController.sendElbsCalibrationModel(modelCode.getBytes());
                                } else {
                                    // 返回异常必写状态码和异常信息
                                    LogUtil.e("恒爱获取下发模型发生异常!状态码：" + resultJson.get("error_code").toString() + "，异常信息" + resultJson.get("error_message").toString() + "，设备地址：" + SPUtil.getInstance(context).getYouChuangBluetoothMac(), true);
                                }
                            }
                        } catch (Exception e) {
                            // 网络异常或返回内容不完整，只记日志
                            LogUtil.e("获取下发模型发生异常" + e.getMessage(), true);
                        }
                    }
                }).start();
            } else {
                // 返回异常必写状态码和异常信息
                LogUtil.e("恒爱创建模型发生异常!状态码：" + resultJson.get("error_code").toString() + "，异常信息" + resultJson.get("error_message").toString() + "，设备地址：" + SPUtil.getInstance(context).getYouChuangBluetoothMac(), true);
                sendBroadcastManager.bloodPressureCalibration(false, BloodPressureCalibrationTypeEnum.add_model.getValue());
            }
        }
    }


    /**
     * 分享pdf
     */
    @JavascriptInterface
    public void shareReport(String sharePdf) {
        // The PDF value is stored in MainActivity's static field before the permission request is
        // made, so it is already set when the request is handled. A later call overwrites it.
        MainActivity.sharePdf = sharePdf;
        sendBroadcastManager.requirePermission(RequirePermissionEnum.READ_MEDIA_VIDEO.getValue(), "3");
    }

    /**
     * 用来和其他页面通信
     */
    @JavascriptInterface
    public void sendWebViewNotice(String webViewMessage) {
        JSONObject jsonObject = JSONUtil.parseObj(webViewMessage);
        // Only webViewType is used for routing. The full original message string is forwarded to
        // the matching WebView handler.
        WebViewTypeEnum webViewTypeEnum = WebViewTypeEnum.getEnumByValue(jsonObject.get("webViewType").toString());
        switch (webViewTypeEnum) {
            case HOME:
                sendBroadcastManager.homeWebView(webViewMessage);
                break;
            case MONITOR:
                sendBroadcastManager.monitorWebView(webViewMessage);
                break;
            case MY:
                sendBroadcastManager.myWebView(webViewMessage);
                break;
            case MAIN:
                sendBroadcastManager.mainWebView(webViewMessage);
                break;
            default:
                // 其他情况不处理
                break;
        }
    }

}
