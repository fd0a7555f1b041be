/*
 * Rebinds the account to a new mobile number in two steps. Tapping send starts a 60-second
 * countdown with one-second ticks and requests an SMS code for the typed number through
 * HttpManager, and ChangePhoneCodeListener handles the reply. Submitting checks the network, then
 * validateInputs compares the typed number and code against the stored IdentifyCodeResult and its
 * expiry before posting number, code and user token, with ChangePhoneResultListener as the
 * callback. Those listener and timer classes are built with this activity and read and write its
 * private state through the public static accessors, such as setIdentifyResult, setSendTime and
 * getLoadingDialog.
 */
package com.cx.discountbuy.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ChangePhoneCodeListener;
import unnamed.ChangePhoneCountDownTimer;
import unnamed.ChangePhoneResultListener;

public class ChangePhoneActivity extends CXActivity implements TextWatcher, View.OnClickListener {
    private Button sendCodeButton, submitButton;
    private EditText phoneEdit, authCodeEdit;
    private ImageView backButton;
    private TextView phoneText;
    private LoadingDialog loadingDialog;
    private UserInfo userInfo;
    private String mobileNumber, authCode;
    private boolean codeSent;
    /**
     * Set from outside through setSendTime; validateInputs measures the code's age as
     * System.currentTimeMillis() minus this value.
     */
    private long sendTime;
    private ChangePhoneCountDownTimer countDownTimer;
    /**
     * Null until set through setIdentifyResult, and validateInputs refuses to submit while it is
     * null.
     */
    private IdentifyCodeResult identifyResult;

    /**
     * These static accessors take the activity as a parameter so that the outside listener and
     * timer classes can reach private fields; each setter returns the value it assigned.
     */
    public static long setSendTime(ChangePhoneActivity activity, long sendTime) {
        activity.sendTime = sendTime;
        return sendTime;
    }

    public static EditText getPhoneEdit(ChangePhoneActivity activity) {
        return activity.phoneEdit;
    }

    public static IdentifyCodeResult setIdentifyResult(ChangePhoneActivity activity, IdentifyCodeResult identifyResult) {
        activity.identifyResult = identifyResult;
        return identifyResult;
    }

    /**
     * The five show...ErrorTip methods all call the same showErrorTip and differ only in name.
     */
    public static void showNumberErrorTip(ChangePhoneActivity activity, String tip) {
        activity.showErrorTip(tip);
    }

    public static boolean setCodeSent(ChangePhoneActivity activity, boolean codeSent) {
        activity.codeSent = codeSent;
        return codeSent;
    }

    public static void showBindErrorTip(ChangePhoneActivity activity, String tip) {
        activity.showErrorTip(tip);
    }

    public static boolean isCodeSent(ChangePhoneActivity activity) {
        return activity.codeSent;
    }

    /**
     * Refreshes authCode and mobileNumber from the trimmed edit-box text.
     */
    public static void updateInputs(ChangePhoneActivity activity) {
        activity.readInputs();
    }

    public static void showSubmitErrorTip(ChangePhoneActivity activity, String tip) {
        activity.showErrorTip(tip);
    }

    public static String getMobileNumber(ChangePhoneActivity activity) {
        return activity.mobileNumber;
    }

    public static void showCodeErrorTip(ChangePhoneActivity activity, String tip) {
        activity.showErrorTip(tip);
    }

    public static Button getSendCodeButton(ChangePhoneActivity activity) {
        return activity.sendCodeButton;
    }

    public static void showSendErrorTip(ChangePhoneActivity activity, String tip) {
        activity.showErrorTip(tip);
    }

    public static LoadingDialog getLoadingDialog(ChangePhoneActivity activity) {
        return activity.loadingDialog;
    }

    public static UserInfo getUserInfo(ChangePhoneActivity activity) {
        return activity.userInfo;
    }

    public static IdentifyCodeResult getIdentifyResult(ChangePhoneActivity activity) {
        return activity.identifyResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_binding_change);
        loadingDialog = new LoadingDialog(mContext, false);
        // Built with a 60 s total and 1 s intervals; cancelled in onDestroy.
        countDownTimer = new ChangePhoneCountDownTimer(this, 60 * 1000L, 1000L);
        // May be null, in which case fillMobile leaves the current-number label unchanged.
        userInfo = MyApplication.mAppContext.getUserInfo();
        initViews();
        fillMobile();
        bindListeners();
    }

    private void initViews() {
        sendCodeButton = (Button) findViewById(R.id.binding_change_btn_sendcode);
        authCodeEdit = (EditText) findViewById(R.id.binding_change_et_input);
        submitButton = (Button) findViewById(R.id.binding_change_tv_submit);
        phoneText = (TextView) findViewById(R.id.binding_change_tv_mobiletop);
        backButton = (ImageView) findViewById(R.id.binding_change_back_ibtn_goback);
        phoneEdit = (EditText) findViewById(R.id.binding_change_et_inputnumber);
        // Both boxes use the phone keypad, so the code is also typed as digits.
        authCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        authCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // A one-shot Timer raises the keyboard for the number box 200 ms after setup and then
        // cancels itself.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(phoneEdit, 0);
                keyboardTimer.cancel();
            }
        }, 200);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        authCodeEdit.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
        backButton.setOnClickListener(this);
        // The number box has its own watcher, which enables the send button on the untrimmed
        // length, so input of only spaces still allows sending. It does not refresh the submit
        // button, which only re-evaluates when the code box changes; validateInputs still rejects
        // an empty number on submit.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                readInputs();
                int length = s.length();
                if (length > 0) {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setBackgroundResource(R.drawable.selector_btn_identify);
                } else {
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setBackgroundResource(R.drawable.bg_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This comes after setOnClickListener, which would otherwise leave both buttons clickable;
        // the watchers re-enable them once text appears.
        sendCodeButton.setClickable(false);
        submitButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.binding_change_back_ibtn_goback:// 后退
                finish();
                break;
            case R.id.binding_change_btn_sendcode:
                // The countdown starts before the request is sent and whatever its outcome; the
                // number is sent as typed, and format checks happen only on submit.
                readInputs();
                countDownTimer.start();
                requestAuthCode(mobileNumber);
                break;
            case R.id.binding_change_tv_submit:
                // Connectivity is checked first, so an offline tap shows the no-network tip
                // instead of any input error.
                if (!CXNetUtil.isNetConnected(mContext)) {
                    showErrorTip(R.string.generic_error_no_active_network);
                } else {
                    if (validateInputs()) {
                        submitBind();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void submitBind() {
        // Re-reads the boxes so the posted values are the ones validateInputs just checked.
        readInputs();
        loadingDialog.show();
        // The token is read at submit time and is null if none is stored.
        String u_token = CXPreferencesUtil.readString(mContext, "user_token", null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("auth_code", authCode);
        params.put("user_token", u_token);
        params.put("mobile_number", mobileNumber);

        HttpManager mHttpManager = new HttpManager();
        // The reply is parsed as BaseHttpResult under CHANGE_PHONE_TYPE and delivered to
        // ChangePhoneResultListener, which is built with this activity.
        mHttpManager.request(UrlConfig.CHANGE_PHONE_TYPE, "http://api.shop.example/user/profiles/bindmobile/", params, new ChangePhoneResultListener(ChangePhoneActivity.this), BaseHttpResult.class);

    }

    private void requestAuthCode(String mobileNumber) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_number", mobileNumber);
        HttpManager mHttpManager = new HttpManager();
        // Request code 0; the reply is parsed as IdentifyCodeResult and handed to
        // ChangePhoneCodeListener.
        mHttpManager.request(0, "http://api.shop.example/sms/getauthcode4bindmobile/", params, new ChangePhoneCodeListener(ChangePhoneActivity.this), IdentifyCodeResult.class);

    }

    /**
     * Called from both watchers, the send tap and submitBind, so these fields follow the boxes
     * closely.
     */
    private void readInputs() {
        authCode = authCodeEdit.getText().toString().trim();
        mobileNumber = phoneEdit.getText().toString().trim();
    }

    /**
     * The checks run in order and only the first failure shows its tip: empty number, number
     * rejected by CXStringUtil.isMobileNO, empty code, no code requested yet, wrong code, number
     * differing from the one the code was sent to, and expired code.
     */
    private boolean validateInputs() {
        boolean flag = false;
        String mobile = phoneEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            showErrorTip(R.string.tip_in_put_mobile);
        }else if(!CXStringUtil.isMobileNO(mobile)){
            showErrorTip(R.string.tip_input_right_mobile);
        }else if(TextUtils.isEmpty(authCode)){
            showErrorTip(R.string.tip_in_put_code);
        }else if(identifyResult == null){
            showErrorTip(R.string.tip_get_auth_code);
        }else if(!authCode.equals(identifyResult.auth_code)){
            showErrorTip(R.string.tip_wrong_auth_code);
        }else if(!mobile.equals(identifyResult.mobileNumber)){
            showErrorTip(R.string.tip_wrong_mobilenumber);
        }else if(System.currentTimeMillis() - sendTime > identifyResult.remaining*1000L){
            showErrorTip(R.string.tip_auth_code_invalid);
        }else{
            flag = true;
        }
        return flag;
    }

    private void fillMobile() {
        if (userInfo != null) {
            String moblie = userInfo.moblie_number;
            if (moblie != null) {
                phoneText.setText(moblie);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the code box reaches this watcher; the number box has its own.
        readInputs();
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void updateSubmitButton() {
        readInputs();
        // Both trimmed values must be non-empty, so a code made only of spaces keeps the button
        // disabled.
        if (authCode.length() > 0 && mobileNumber.length() > 0) {
            submitButton.setClickable(true);
            submitButton.setText("完成");
            submitButton.setTextSize(18);
            submitButton.setBackgroundResource(R.drawable.selector_btn_commit_red);
        } else {
            submitButton.setClickable(false);
            submitButton.setText("完成");
            submitButton.setTextSize(18);
            submitButton.setBackgroundResource(R.drawable.bg_btn_disable);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, which was given this activity, so no further ticks reach it after
        // destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public EditText[] getShowKeyboardEditTexts() {
        return new EditText[]{authCodeEdit, phoneEdit};
    }

}
