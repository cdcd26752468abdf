/*
 * Runs a login screen that signs in with a phone number and an SMS code. Input checks in getCode
 * and login lead to LoginController calls, which take this activity as context, HTTP listener and
 * result callback; results come back to success, error or empty, keyed by request path. A
 * successful send starts a 60-second countdown on the send button. A successful login stores the
 * login record as JSON through SPUtil, sets a JPush alias from the stored user id and opens
 * MainActivity. loginController is set in initData, and every click handler needs it.
 */
package cn.ralbeno.jsjk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.jpush.android.api.JPushInterface;
import cn.ralbeno.jsjk.MainActivity;
import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.base.BaseActivity;
import cn.ralbeno.jsjk.base.BaseCallback;
import cn.ralbeno.jsjk.controller.service.login.LoginController;
import cn.ralbeno.jsjk.controller.service.login.impl.LoginControllerImpl;
import cn.ralbeno.jsjk.listener.IHttpBaseListener;
import cn.ralbeno.jsjk.model.po.LoginPO;
import cn.ralbeno.jsjk.model.vo.request.RequestLoginVO;
import cn.ralbeno.jsjk.utils.AndroidUtil;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.PopupWindowUtil;
import cn.ralbeno.jsjk.utils.SPUtil;
import cn.ralbeno.jsjk.utils.ToActivityUtil;
import cn.ralbeno.jsjk.utils.ToastUtil;
import cn.ralbeno.jsjk.utils.ValidatorUtil;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements IHttpBaseListener, BaseCallback {
    /**
     * 页面初始化
     */
    @Override
    public void initView() {

    }

    /**
     * 手机号
     */
    @BindView(R.id.editTextPhoneNumber)
    public EditText editTextPhoneNumber;
    /**
     * 验证码
     */
    @BindView(R.id.editTextVerificationCode)
    public EditText editTextVerificationCode;
    /**
     * 发送验证码
     */
    @BindView(R.id.buttonSendVerificationCode)
    public Button buttonSendVerificationCode;
    /**
     * 登录
     */
    @BindView(R.id.buttonLogin)
    public Button buttonLogin;
    /**
     * 是否勾选用户协议复选框
     */
    @BindView(R.id.checkBoxAgree)
    public CheckBox checkBox;
    /**
     * 用户协议
     */
    @BindView(R.id.textViewUserAgreement)
    public TextView textViewUserAgreement;
    /**
     * 隐私政策
     */
    @BindView(R.id.textViewPrivacyPolicy)
    public TextView textViewPrivacyPolicy;
    /**
     * 登录层
     */
    private LoginController loginController;
    private Dialog dialog;
    /**
     * 验证码倒计时
     */
    private CountDownTimer countDownTimer;


    /**
     * 页面布局
     *
     * @return 返回页面布局字段
     */
    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Every request path below dereferences this controller, so a click arriving before
        // initData would fail.
        loginController = new LoginControllerImpl();
    }

    /**
     * 这个函数在activity销毁时会被调用，你可以在这个函数里清除refrence、关闭监听和执行只需要在Activity活动时的清理动作。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise write to the button after the
        // activity is gone.
        if (ObjectUtil.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
    }

    /**
     * 启动计时器
     */
    private void startCountdownTimer() {
        // 先停掉上一次的倒计时
        if (ObjectUtil.isNotNull(countDownTimer)) {
            // Without this, a second successful send would leave two timers writing the same
            // button text.
            countDownTimer.cancel();
        }
        //启动60秒倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ObjectUtil.isNotNull(buttonSendVerificationCode);
                // 在这里更新按钮文本以显示剩余时间
                buttonSendVerificationCode.setEnabled(false);
                // Ticks come about every 1000 ms, and integer division truncates, so 59,400 ms
                // left shows as "59 秒"; the button stays disabled so no second send starts
                // mid-count.
                buttonSendVerificationCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                // 在这里处理计时器完成后的操作
                buttonSendVerificationCode.setEnabled(true);
                // Sending is allowed again only once the full 60,000 ms have run out.
                buttonSendVerificationCode.setText("发送验证码");
            }
        };
        countDownTimer.start();
    }

    /**
     * 短信验证码登录
     *
     * @param phoneNumber      手机号
     * @param verificationCode 验证码
     */
    private void isValidVerification(String phoneNumber, String verificationCode) {
        // Only non-blankness is checked before this, in login; the code and number go to the
        // server as typed.
        RequestLoginVO requestLoginVO = new RequestLoginVO();
        requestLoginVO.setCode(verificationCode);
        requestLoginVO.setMobile(phoneNumber);
        // The outcome arrives in success or error under the sms-login path.
        loginController.smsLogin(this, this, this, requestLoginVO);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // 检查手机号码是否为空
        if (StrUtil.isBlank(editTextPhoneNumber.getText())) {
            // StrUtil.isBlank treats whitespace-only input as empty, so "   " stops here.
            ToastUtil.showToast(context, "手机号不能为空!");
            return;
        }
        //验证手机是否合理
        if (!ValidatorUtil.isValidPhoneNumber(editTextPhoneNumber.getText().toString())) {
            ToastUtil.showToast(context, "手机号格式不正确!");
            return;
        }
        // The agreement box is checked only after the number passes both earlier checks, so a bad
        // number reports that first.
        if (!checkBox.isChecked()) {
            ToastUtil.showToast(context, "请先查看勾选<<用户协议>>");
            return;
        }
        RequestLoginVO requestLoginVO = new RequestLoginVO();
        requestLoginVO.setMobile(editTextPhoneNumber.getText().toString());
        requestLoginVO.setScene("1");
        // A successful send reaches success under the send-sms-code path, which starts the
        // countdown.
        loginController.sendCode(context, this, this, requestLoginVO);
    }

    /**
     * 用户登录
     */
    private void login() {
        // Unlike getCode, the number's format is not checked here, only that both fields have
        // text.
        if (StrUtil.isBlank(editTextPhoneNumber.getText()) || StrUtil.isBlank(editTextVerificationCode.getText())) {
            ToastUtil.showToast(context, "手机号或验证码不能为空!");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtil.showToast(context, "请先查看勾选<<用户协议>>");
            return;
        }
        // 在这里执行登录操作，您可以使用用户输入的手机号码和验证码进行生成相关操作，验证号码是否正确
        isValidVerification(editTextPhoneNumber.getText().toString(), editTextVerificationCode.getText().toString());
    }

    /**
     * 获取用户协议
     *
     * @param data  数据
     * @param title 头部标题
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void getUserAgreement(String data, String title) {
        PopupWindowUtil popUtils = new PopupWindowUtil(context);
        popUtils.setPopupGravity(Gravity.CENTER);
        popUtils.setContentView(R.layout.webview_dialog_layout);

        View contentView = popUtils.getContentView();
        // The fetched text is wrapped in a bare html body and loaded as UTF-8 HTML with an empty
        // base URL.
        WebView view = contentView.findViewById(R.id.webViewUserAgreement);
        //支持js,如果使用js的话必须添加，否则js不能使用
        view.getSettings().setJavaScriptEnabled(true);

        //加载协议内容
        view.loadDataWithBaseURL("", "<html><body>" + data + "</body></html>", "text/html", "utf-8", null);

        ImageView imageView = contentView.findViewById(R.id.imageAgreementReturn);
        popUtils.showPopupWindow();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon and the title text both close the popup through this same call.
                popUtils.onDestroy();
            }
        });

        TextView textViewAgreementReturn = contentView.findViewById(R.id.textViewAgreementReturn);
        textViewAgreementReturn.setText(title);
        textViewAgreementReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUtils.onDestroy();
            }
        });

        // Both links are enabled again, whichever was tapped, because onClick disabled only the
        // tapped one.
        textViewUserAgreement.setEnabled(true);
        textViewPrivacyPolicy.setEnabled(true);
    }

    /**
     * The view id picks the action; the links stay disabled until success, error or empty enables
     * them again.
     */
    @OnClick({R.id.buttonLogin, R.id.buttonSendVerificationCode, R.id.textViewUserAgreement, R.id.textViewPrivacyPolicy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                buttonLogin.setEnabled(false);
                login();
                buttonLogin.setEnabled(true);
                break;
            case R.id.buttonSendVerificationCode:
                getCode();
                break;
            case R.id.textViewUserAgreement:
                textViewUserAgreement.setEnabled(false);
                // The key sent here, "2", and "6" for the privacy link, comes back as
                // articleTypeKey and picks the popup title in success.
                loginController.getUserAgreement(this, this, this, "2");
                break;
            case R.id.textViewPrivacyPolicy:
                textViewPrivacyPolicy.setEnabled(false);
                loginController.getUserAgreement(this, this, this, "6");
                break;
            default:
                break;
        }
    }


    /**
     * These request hooks do nothing here; all handling sits in success, error and empty.
     */
    @Override
    public void beforeHttpRequest(String url) {
    }

    @Override
    public void inHttpProcess(String url) {
    }

    @Override
    public void afterHttpResponse(String url, boolean state, int code, String error, boolean result) {
    }

    @Override
    public void success(Object data, String url) {
        // The request path is the dispatch key, so these strings must match the paths the
        // controller reports exactly.
        switch (url) {
            case "/api/admin-api/system/auth/send-sms-code":
                ToastUtil.showToast(context, "发送成功！");
                startCountdownTimer();
                break;
            case "/api/admin-api/system/auth/sms-login":
                // Data for this path is cast straight to LoginPO; the Android id is added before
                // the record is saved.
                LoginPO loginPO = (LoginPO) data;
                loginPO.setAndroidId(AndroidUtil.getAndroidId(context));
                String json = new Gson().toJson(loginPO);
                SPUtil.getInstance(context).setLoginInfo(json);
                //设置推送别名
                int sequenceId = (int) IdUtil.getSnowflake(1, 1).nextId();
                // The user id is read back from the record just written by setLoginInfo, so the
                // alias matches what was stored.
                JPushInterface.setAlias(context, sequenceId, SPUtil.getInstance(context).getLoginInfo().getUserId());
                ToastUtil.showToast(context, "登录成功!");
                ToActivityUtil.toNextActivity(context, MainActivity.class);
                // Finishing removes the login screen, so back from MainActivity does not return
                // here.
                finish();
                break;
            case "/api/admin-api/web/article/getUserAgreement":
                Map<String, Object> map = (Map<String, Object>) data;
                if (ObjectUtil.isNotNull(map)) {
                    String articleTypeKey = map.get("articleTypeKey").toString();
                    // Only key "2" gets the user agreement title; any other key, "6" included, is
                    // titled as privacy policy.
                    String title = "2".equals(articleTypeKey) ? "用户协议" : "隐私政策";
                    getUserAgreement(map.get("content").toString(), title);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int code, Object data, String error, String url) {
        switch (url) {
            case "/api/admin-api/system/auth/sms-login":
                // Login and send-code failures show the server's error text. Agreement failures
                // are only logged, and their links are enabled again.
                ToastUtil.showToast(context, error);
                LogUtil.e("短信登录错误" + error);
                break;
            case "/api/admin-api/system/auth/send-sms-code":
                ToastUtil.showToast(context, error);
                LogUtil.e("发送验证码错误" + error);
                break;
            case "/api/admin-api/web/article/getUserAgreement":
                LogUtil.e("获取用户协议错误" + error);
                textViewUserAgreement.setEnabled(true);
                textViewPrivacyPolicy.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void empty(String url) {
        // This toast shows for every path; only the agreement path also logs and enables both
        // links again.
        ToastUtil.showToast(context, "数据为空");
        switch (url) {
            case "/api/admin-api/web/article/getUserAgreement":
                LogUtil.e("获取用户协议为空", true);
                textViewUserAgreement.setEnabled(true);
                textViewPrivacyPolicy.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
