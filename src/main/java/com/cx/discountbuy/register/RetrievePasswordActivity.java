/*
 * Runs the password-recovery screen, where the user enters a phone number, requests an SMS
 * verification code, types a new password and submits all three. Clicks go to onClick, which
 * checks the network and the input and then either starts the countdown and asks HttpManager for a
 * code, or hashes the password with MD5 and sends it through LoginManager. Helper classes in the
 * unnamed package (timer, watcher, code listener, keyboard task) reach this activity's private
 * state through the static accessors. Server replies come back through processResult or
 * onNetError, and the submit button becomes clickable only when the number, code and password
 * flags are all true.
 */
package com.cx.discountbuy.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.login.entry.LoginManager.NetResultListener;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.OuthInfo;
import com.cx.discountbuy.model.RegisterResult;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXKeyboardUtils;
import com.cx.tools.CXMD5Util;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXStringUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import unnamed.RetrievePasswordCountDownTimer;
import unnamed.RetrievePasswordIdentifyCodeListener;
import unnamed.RetrievePasswordMobileWatcher;
import unnamed.RetrievePasswordShowKeyboardTask;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends CXActivity implements TextWatcher,
        View.OnClickListener,NetResultListener {
    private static final String TAG = RetrievePasswordActivity.class.getSimpleName();
    private EditText mobileEdit; // 手机号码编辑框
    private EditText authCodeEdit; // 认证码编辑框
    private EditText pwdEdit; // 新密码编辑框
    private ImageView showPwdImage; // 是否显示密码
    private Button requestCodeButton; // 获取验证码按钮
    private Button submitButton; // 确定修改按钮
    private ImageButton backImageButton; // 返回按钮
    /**
     * Stays null until a callback stores it through setIdentifyResult; validateInput rejects
     * submission while it is null and compares the typed code and number with it.
     */
    private IdentifyCodeResult identifyResult; // 获取认证码结果 .
    private RetrievePasswordCountDownTimer timer; // 重置的计时器
    private LoadingDialog loadingDialog;
    private boolean showPasswordFlag = false; // 是否显示密码 true=显示 ,false=不显示

    /**
     * Set only by refreshRequestCodeButton; refreshInput reads it but never recomputes it.
     */
    private boolean mobileCanUse;
    /**
     * Together with mobileCanUse, these two flags only record non-empty input; format and length
     * rules are checked later, in validateInput.
     */
    private boolean pwdCanUse;
    private boolean authCodeCanUse;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题栏
        setContentView(R.layout.activity_retrieve_password);
        
        
        loadingDialog = new LoadingDialog(context, false);
        // The helper timer is built with the values 60000 and 1000 and is started only when a code
        // request passes the click checks.
        timer = new RetrievePasswordCountDownTimer(this, 60000, 1000); // 倒计时
        
        initViews(); // 初始化UI
        bindListeners();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.et_retrievepwd_mobile);
        authCodeEdit = (EditText) findViewById(R.id.et_retrievepwd_identifycode);
        pwdEdit = (EditText) findViewById(R.id.et_retrievepwd_newpassword);
        showPwdImage = (ImageView) findViewById(R.id.img_rtrievepwd_pwdshow);
        requestCodeButton = (Button) findViewById(R.id.bt_retrievepwd_getidentifycode);
        submitButton = (Button) findViewById(R.id.bt_retrievepwd_confirm);
        backImageButton = (ImageButton) findViewById(R.id.btn_back);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        authCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setFocusable(true);
        mobileEdit.setFocusableInTouchMode(true);
        mobileEdit.requestFocus();
        // The task runs once after a 200 delay and then cancels its own Timer, so the Timer's
        // background thread does not stay alive after the keyboard task has run.
        final Timer t = new Timer();
        t.schedule(new RetrievePasswordShowKeyboardTask(this) {
            public void run() {
                super.run();
                t.cancel();
            }
        }, 200);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        requestCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        showPwdImage.setOnClickListener(this);
        // This activity is the TextWatcher for the code and password fields only; the mobile field
        // has its own watcher, which is handed this activity.
        authCodeEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);
        backImageButton.setOnClickListener(this);
        mobileEdit.addTextChangedListener(new RetrievePasswordMobileWatcher(this));
        
        // Both buttons start unclickable; they become usable only after refreshRequestCodeButton
        // or updateSubmitButton sees non-empty input.
        requestCodeButton.setClickable(false);
        submitButton.setClickable(false);
    }

    @Override
    public EditText[] getShowKeyboardEditTexts() {
        // Builds a new array on each call, listing the three input fields in screen order.
        EditText[] editTexts = { mobileEdit, authCodeEdit, pwdEdit };
        return editTexts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_retrievepwd_getidentifycode: // 点击获取验证码
                // Each check returns early after showing a tip, so the countdown starts only for a
                // non-empty number that CXStringUtil.isMobileNO accepts.
                if (!CXNetUtil.isNetConnected(context)) {
                    showErrorTip("当前网络不可用，请检查您的网络设备!");
                    return;
                }
                number = mobileEdit.getText().toString().trim();
                CXLog.d(TAG, "点击获取密码number=" + number);
                if (TextUtils.isEmpty(number)) {
                    showErrorTip("手机号码不能为空!");
                    return;
                }
                if (!CXStringUtil.isMobileNO(number)) {
                    showErrorTip("您输入的手机号码错误，请重新输入!");
                    return;
                }
                // The countdown starts before the request is sent and is not undone by a failed
                // reply.
                timer.start();
                // Only the number reaches the request: requestIdentifyCode puts mobile_number into
                // the parameters and ignores its type and code-type arguments.
                requestIdentifyCode(number, UrlConfig.RETRIEVE_CODE_TYPE, "retrieve_code");
                break;
            case R.id.bt_retrievepwd_confirm:// 点击找回密码
                CXLog.d(TAG, "点击找回密码");
                if (!CXNetUtil.isNetConnected(context)) {
                    showErrorTip("当前网络不可用，请检查您的网络设备!");
                    return;
                }
                // Hides the keyboard before validation, so any error tip appears over an
                // unobstructed screen.
                CXKeyboardUtils.hideKeyboard(context, submitButton);
                // validateInput already covers the number, the password length, and the match with
                // the stored code result; the checks after it run again on freshly read text.
                boolean canRegister = validateInput();
                if (canRegister) {
                    number = mobileEdit.getText().toString().trim();
                    authCodeString = authCodeEdit.getText().toString().trim();
                    pwdString = pwdEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        showErrorTip("手机号码不能为空!");
                        // number is empty here, so the selection is set to position 0.
                        mobileEdit.setSelection(number.length()); // 将光标移至文字末尾
                        return;
                    }
                    if (!CXStringUtil.isMobileNO(number)) {
                        showErrorTip("您输入的手机号码错误，请重新输入!");
                        mobileEdit.setSelection(number.length()); // 将光标移至文字末尾
                        return;
                    }
                    if (TextUtils.isEmpty(authCodeString)) {
                        showErrorTip("验证码不能为空！");
                        return;
                    }
                    if (pwdString.length() < 8) {
                        showErrorTip("密码低于8位，请重新输入！");
                        return;
                    }
                    if (pwdString.length() > 16) {
                        showErrorTip("密码高于16位，请重新输入！");
                        return;
                    }
                    // 对密码MD5加密
                    String md5_pwd = CXMD5Util.encode(pwdString, "md5");
                    // The dialog shown here is dismissed only in handleRegisterResult or
                    // onNetError.
                    showPD(); // 显示进度条Dialog
                    submitRetrieve(number, authCodeString, md5_pwd);
                }
                break;
            case R.id.img_rtrievepwd_pwdshow:
                // Toggles between plain and masked display; the flag and the eye icon always
                // change together, so they stay in sync.
                if (showPasswordFlag == false) {
                    CXLog.d(TAG, "显示密码");
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordFlag = true;
                    showPwdImage.setImageResource(R.drawable.login_pwd_visible);
                } else {
                    CXLog.d(TAG, "隐藏密码");
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordFlag = false;
                    showPwdImage.setImageResource(R.drawable.login_pwd_invisible);
                }
                String passwordContent = pwdEdit.getText().toString().trim();
                // Changing the transformation method can move the cursor, so it is put back at the
                // end; the trimmed length is never larger than the text, so the index stays in
                // range.
                pwdEdit.setSelection(passwordContent.length()); // 将光标移至文字末尾
                break;
            default:
                break;
        }
    }

    /**
     * These fields hold the values read on the last click; submitRetrieve receives them as
     * arguments, not by reading the fields.
     */
    private String number;
    private String authCodeString;
    private String pwdString;

    /**
     * 请求认证码
     * @param mobileNumber 手机号码
     * @param type 请求类型
     * @param codeType 验证码类型 retrieve_code
     */
    private void requestIdentifyCode(String mobileNumber, int type, String codeType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_number", mobileNumber);
        HttpManager httpManager = new HttpManager();
        // Passes 0 as the first argument; the reply reaches RetrievePasswordIdentifyCodeListener,
        // which is handed this activity, and is parsed as IdentifyCodeResult.
        httpManager.request(0, UrlConfig.RETRIEVE_CODE_URL, params,
                new RetrievePasswordIdentifyCodeListener(this), IdentifyCodeResult.class);
    }

    /**
     * 提交找回密码
     * @param number 手机号码
     * @param authCods 验证码
     * @param newPwd 新密码
     */
    private void submitRetrieve(String number, String authCods, String newPwd) {
        LoginManager loginManager = new LoginManager(this);
        String url = UrlConfig.RETRIEVE_PWD_URL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("auth_code", authCods);
        params.put("mobile_number", number);
        params.put("new_pwd_md5", newPwd);
        int RETRIEVE = UrlConfig.RETRIEVE_PWD_TYPE;
        String cacheTag = "retrieve_pwd";
        // LoginManager was built with this activity as its NetResultListener, so the outcome comes
        // back through processResult with RETRIEVE_PWD_TYPE, or through onNetError.
        loginManager.myLogin(url, params, RETRIEVE, cacheTag);
    }

    /**
     * Holds the moment the code was sent, stored by a callback; validateInput measures code expiry
     * from this value with System.currentTimeMillis.
     */
    private long sendTime;

    /**
     * 设置发送验证码的时间
     */
    public static void setSendTime(RetrievePasswordActivity activity, long sendTime) {
        activity.sendTime = sendTime;
    }

    /**
     * 获取手机号码
     */
    public static EditText getMobileEdit(RetrievePasswordActivity activity) {
        return activity.mobileEdit;
    }

    /**
     * 获取获取验证码的按钮
     */
    public static Button getCodeButton(RetrievePasswordActivity activity) {
        return activity.requestCodeButton;
    }

    /**
     * 设置获取认证码结果
     */
    public static void setIdentifyResult(RetrievePasswordActivity activity, IdentifyCodeResult identifyResult) {
        activity.identifyResult = identifyResult;
    }

    /**
     * 获取认证码结果
     */
    public static IdentifyCodeResult getIdentifyResult(RetrievePasswordActivity activity) {
        return activity.identifyResult;
    }

    /**
     * 获取加载进度Dialog
     */
    public static LoadingDialog getLoadingDialog(RetrievePasswordActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * 设置是否正在获取验证码
     */
    public static void setRequesting(RetrievePasswordActivity activity, boolean requestRetrievePasswordFlag) {
        activity.requestRetrievePasswordFlag = requestRetrievePasswordFlag;
    }

    @Override
    public void processResult(RegisterResult registerResult, IdentifyCodeResult indentifyCodeResult,
            OuthInfo outhInfo, int REQUEST_TYPE) {
        CXLog.d(TAG, "requestType=" + REQUEST_TYPE);
        if (REQUEST_TYPE == UrlConfig.RETRIEVE_CODE_TYPE) { // 请求验证码返回结果信息
            CXLog.d(TAG, "找回密码--获取验证码结果=" + indentifyCodeResult.toString());
            handleIdentifyResult(indentifyCodeResult);
        } else if (REQUEST_TYPE == UrlConfig.RETRIEVE_PWD_TYPE) { // 提交重置
            CXLog.d(TAG, "找回密码结果=" + registerResult.toString());
            handleRegisterResult(registerResult);
        }
    }

    @Override
    public void onNetError() {
        // Cancels the loading dialog on any network failure, so the screen is not left blocked
        // after a submit.
        loadingDialog.cancel();
        showError("网络异常，请检查您的网络连接！");
    }

    /**
     * 请求发送验证码结果
     */
    private void handleIdentifyResult(IdentifyCodeResult result) {
        // On success only a log line is written; failure messages come from err_code, and codes
        // other than 101, 103 and 108 show nothing.
        if (result.success) {
            CXLog.d(TAG, "获取到修改密码的验证码");
        }
        switch (result.err_code) {
            case 101:
                showError("不是有效的11位手机号码");
                break;
            case 103:
                showError("短信服务连接超时");
                break;
            case 108:
                showError("手机号码未注册，不是手机注册用户，请去注册");
                break;
        }
    }

    /**
     * 请求提交修改密码
     */
    private void handleRegisterResult(RegisterResult result) {
        // Every branch cancels the loading dialog before showing its message. Error codes 101 and
        // 104 are handled first; for any other code the success flag decides between finishing the
        // screen and a retry message.
        switch (result.err_code) {
            case 101: // 手机号错误
                loadingDialog.cancel();
                showError("不是有效的11位手机号码,请正确输入手机号码！");
                break;
            case 104: // 验证码不合法
                loadingDialog.cancel();
                showError("无效的短信验证码，请从新获取验证码！");
                break;
            default:
                if (result.success) {
                    loadingDialog.cancel();
                    showError("修改密码成功！");
                    // Closes the screen only after a successful reset; the error branches keep the
                    // user on the form.
                    finish();
                } else {
                    loadingDialog.cancel();
                    showError("修改密码失败，请稍后重试！");
                }
                break;
        }
    }

    /**
     * 显示进度条
     */
    private void showPD() {
        loadingDialog.show();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three TextWatcher callbacks call refreshInput, so one edit recomputes the state
        // three times; the result is the same each time because it depends only on the current
        // text.
        refreshInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        refreshInput();
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshInput();
    }

    /**
     * 刷新输入框
     */
    private void refreshInput() {
        String passwordContent = pwdEdit.getText().toString().trim();
        String authCodeContent = authCodeEdit.getText().toString().trim();
        // Any non-empty trimmed text counts as usable: a single character enables the flag even
        // though the minimum is 8.
        if (passwordContent.length() > 0) {
            pwdCanUse = true;
        } else {
            pwdCanUse = false;
        }
        if (authCodeContent.length() > 0) {
            authCodeCanUse = true;
        } else {
            authCodeCanUse = false;
        }
        // Uses the stored mobileCanUse, so after a code or password edit the submit button can
        // reflect a stale number state until refreshRequestCodeButton runs again.
        updateSubmitButton(mobileCanUse, pwdCanUse, authCodeCanUse);
    }

    @Override
    public void onBackPressed() {
        CXLog.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the countdown so it does not keep ticking and touching views after the
            // activity is destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Set by helper classes through setRequesting; while true, refreshRequestCodeButton leaves the
     * button and mobileCanUse unchanged.
     */
    private boolean requestRetrievePasswordFlag; // 正在获取验证码

    /**
     * 显示错误信息
     * @param msg 错误信息
     */
    public void showError(String msg) {
        showErrorTip(msg);
    }

    // 供回调类显示提示
    public static void showError(RetrievePasswordActivity activity, String msg) {
        activity.showError(msg);
    }

    /**
     * 刷新获取验证码按钮状态
     */
    public void refreshRequestCodeButton() {
        String mobileNumber = mobileEdit.getText().toString().trim();
        // While a code request is marked in progress, edits to the number cannot re-enable the
        // button. Otherwise any non-empty text, for example "138", makes it clickable; the full
        // format check happens on click.
        if (!requestRetrievePasswordFlag) {
            if (mobileNumber.length() > 0) { // 可以使用
                mobileCanUse = true;
                requestCodeButton.setClickable(true);
                requestCodeButton.setBackgroundResource(R.drawable.selector_button_getidentifycode);
            } else {
                mobileCanUse = false;
                requestCodeButton.setClickable(false);
                requestCodeButton.setBackgroundResource(R.drawable.img_getidentifycode_gray);
            }
        }
    }

    /**
     * 刷新提交按钮状态
     * @param mobileOk 手机号码是否可用
     * @param pwdOk 密码是否可用
     * @param authCodeOk 认证码是否可用
     */
    private void updateSubmitButton(boolean mobileOk, boolean pwdOk, boolean authCodeOk) {
        // Both branches set the same text and size; only clickability and background differ, so
        // the button stays uniform in both states.
        if (mobileOk && pwdOk && authCodeOk) {
            CXLog.d(TAG, "可点击numberCan=" + mobileOk + "---pwdCan=" + pwdOk + "--codeCan="
                    + authCodeOk);
            submitButton.setClickable(true);
            submitButton.setText("确定");
            submitButton.setTextSize(18);
            submitButton.setBackgroundResource(R.drawable.selector_button_register);
        } else {
            CXLog.d(TAG, "不可点击numberCan=" + mobileOk + "---pwdCan=" + pwdOk + "--codeCan="
                    + authCodeOk);
            submitButton.setClickable(false);
            submitButton.setText("确定");
            submitButton.setTextSize(18);
            submitButton.setBackgroundResource(R.drawable.img_button_gray);
        }
    }

    /**
     * 验证输入的信息的合法性
     * @return 合法true
     */
    private boolean validateInput() {
        boolean canRegister = false;
        String number = mobileEdit.getText().toString().trim();
        String authCodeContent = authCodeEdit.getText().toString().trim();
        String passwordContent = pwdEdit.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is reported: number, password
        // length (8 to 16 after trimming), code present, code result received, code match, number
        // match, then expiry.
        if (TextUtils.isEmpty(number)) {
            showErrorTip(R.string.input_mobile_can_not_be_null);
        } else if (!CXStringUtil.isMobileNO(number)) {
            showErrorTip(R.string.input_illegal_mobile);
        } else if (passwordContent.length() < 8) {
            showErrorTip(R.string.input_can_not_less_then);
        } else if (passwordContent.length() > 16) {
            showErrorTip(R.string.input_can_not_more_then);
        } else if (TextUtils.isEmpty(authCodeContent)) {
            showErrorTip(R.string.input_auth_code_can_not_be_null);
        } else if (identifyResult == null) {
            showErrorTip(R.string.please_input_auth_code);
        } else if (!authCodeContent.equals(identifyResult.auth_code)) {
            showErrorTip(R.string.error_auth_code);
        } else if (!number.equals(identifyResult.mobileNumber)) { // 检查手机号码是否匹配
            showErrorTip(R.string.input_mobile_not_match_auth_code);
        } else if (System.currentTimeMillis() - sendTime > identifyResult.remaining * 1000L) {
            showErrorTip(R.string.auth_code_outdate);
        } else {
            canRegister = true;
        }
        return canRegister;
    }

}
