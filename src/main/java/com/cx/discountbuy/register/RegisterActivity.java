/*
 * Runs the phone-number registration screen: the user enters a mobile number, requests an SMS
 * code, types the code and a password, accepts the terms and submits. Text watchers and the
 * checkbox keep four flags (number, password, code, agreement) that decide whether the send-code
 * and register buttons are clickable. Sending a code starts a countdown and an HTTP request whose
 * IdentifyCodeResult is kept. validateInput then checks the typed values locally against that
 * result, including an expiry computed from lastCodeTime. Submitting sends the password's MD5
 * through LoginManager; on success a user-info request follows, and the static accessors let
 * listener classes in another package reach this activity's private state.
 */
package com.cx.discountbuy.register;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.login.entry.LoginManager.NetResultListener;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.OuthInfo;
import com.cx.discountbuy.model.RegisterResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.util.ErrorCodeUtils;
import com.cx.tools.CXMD5Util;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXStringUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.NetRequestParamsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import unnamed.RegisterCountDownTimer;
import unnamed.RegisterIdentifyCodeListener;
import unnamed.RegisterMobileTextWatcher;
import unnamed.RegisterResultListener;
import unnamed.RegisterShowKeyboardTask;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends CXActivity implements TextWatcher,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, NetResultListener {

	// 手机号
	private EditText mobileInput;
	// 密码
	private EditText passwordInput;
	// 验证码
	private EditText authCodeInput;
	// 发送验证码
	private Button sendCodeButton;
	// 注册按钮
	private Button registerButton;
	// 是否显示密码
	private ImageView showPasswordView;
	// 关闭按钮
	private ImageButton closeButton;
	// 是否同意复选框
	private CheckBox agreeCheckBox;
	// 注册用户服务协议
	private TextView termsText;
	/**
	 * Clicking this layout toggles the agreement checkbox, so the whole row, not just the box,
	 * accepts the terms.
	 */
	private LinearLayout agreeLayout;
	// 发送验证码倒计时
	private RegisterCountDownTimer countDownTimer;

	private static final String logTag = RegisterActivity.class.getSimpleName();

	// 标志密码是否显示
	private boolean passwordVisible = false;
	// 手机号是否填写
	private boolean numberValid;
	// 密码是否填写
	private boolean passwordValid;
	// 验证码是否填写
	private boolean codeValid;
	// 是否同意服务协议框被勾选
	private boolean agreeChecked;

	// 为true时不更新发送验证码按钮
	private boolean suppressTextWatch;

	/**
	 * Same object as the activity, kept so that listener classes can fetch it through getContext.
	 */
	private Context context = this;
	/**
	 * Shown only after validation passes on submit; cancelled when registration fails, when
	 * requestUserInfo starts, and on a network error.
	 */
	private LoadingDialog loadingDialog;

	// 获得验证码的结果
	private IdentifyCodeResult identifyCodeResult;
	// 获得验证码的时间
	private long lastCodeTime;

	// 供回调类访问的方法
	public static EditText getMobileInput(RegisterActivity activity) {
		return activity.mobileInput;
	}

	/**
	 * Returns the value just set so a caller can use the assignment inside an expression;
	 * setSuppressTextWatch below does the same.
	 */
	public static IdentifyCodeResult setIdentifyCodeResult(RegisterActivity activity,
			IdentifyCodeResult identifyCodeResult) {
		activity.identifyCodeResult = identifyCodeResult;
		return identifyCodeResult;
	}

	public static boolean setSuppressTextWatch(RegisterActivity activity, boolean suppressTextWatch) {
		activity.suppressTextWatch = suppressTextWatch;
		return suppressTextWatch;
	}

	/**
	 * Has no effect while suppressTextWatch is true, because the private method checks that flag
	 * first.
	 */
	public static void updateSendCodeButton(RegisterActivity activity) {
		activity.updateSendCodeButton();
	}

	/**
	 * Goes through handleSendCodeResult, which on success also stores the result and records
	 * lastCodeTime.
	 */
	public static void dispatchSendCodeResult(RegisterActivity activity,
			IdentifyCodeResult identifyCodeResult) {
		activity.handleSendCodeResult(identifyCodeResult);
	}

	public static IdentifyCodeResult getIdentifyCodeResult(RegisterActivity activity) {
		return activity.identifyCodeResult;
	}

	public static LoadingDialog getLoadingDialog(RegisterActivity activity) {
		return activity.loadingDialog;
	}

	public static Context getContext(RegisterActivity activity) {
		return activity.context;
	}

	public static Button getSendCodeButton(RegisterActivity activity) {
		return activity.sendCodeButton;
	}

	public static void goToMainFor(RegisterActivity activity) {
		activity.goToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		loadingDialog = new LoadingDialog(context, false);
		// Built with 60000 ms and 1000 ms arguments and bound to this activity; it is started when
		// a code is requested and cancelled in onDestroy.
		countDownTimer = new RegisterCountDownTimer(this, 60000L, 1000L);
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		mobileInput = (EditText) findViewById(R.id.register_mobile_input);
		authCodeInput = (EditText) findViewById(R.id.register_authcode_input);
		passwordInput = (EditText) findViewById(R.id.register_password_input);
		sendCodeButton = (Button) findViewById(R.id.register_sendcode_btn);
		registerButton = (Button) findViewById(R.id.register_to_register_btn);
		showPasswordView = (ImageView) findViewById(R.id.register_showpassword);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_agree_box);
		termsText = (TextView) findViewById(R.id.register_terms_textview);
		termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		closeButton = (ImageButton) findViewById(R.id.register_close_btn);
		// Phone input type gives a numeric keypad for both the number and the code fields.
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
		authCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		agreeLayout = (LinearLayout) findViewById(R.id.register_agree_layout);

		mobileInput.setFocusable(true);
		mobileInput.setFocusableInTouchMode(true);
		mobileInput.requestFocus();
		// This one-shot Timer runs RegisterShowKeyboardTask 200 ms later on the Timer's own
		// background thread; cancel() inside run ends the Timer so its thread can stop.
		final Timer timer = new Timer();
		timer.schedule(new RegisterShowKeyboardTask(this) {
			public void run() {
				super.run();
				timer.cancel();
			}
		}, 200L);
	}

	/**
	 * 处理获取验证码的结果
	 * 
	 * @param identifyCodeResult
	 */
	private void handleSendCodeResult(IdentifyCodeResult identifyCodeResult) {
		// On success, the arrival time goes into lastCodeTime for validateInput's expiry check. On
		// failure a toast is shown, err_code 102 also closes the screen, and any code not listed
		// is ignored with no message.
		if (true == identifyCodeResult.success) {
			// 成功获得验证码
			lastCodeTime = System.currentTimeMillis();
			this.identifyCodeResult = identifyCodeResult;
		} else {
			switch (identifyCodeResult.err_code) {
			case 101:
				CXToastUtil.showToast(context, R.string.hint_sendcod_fail);
				break;
			case 102:
				CXToastUtil.showToast(context, R.string.hint_already_register);
				finish();// 结束当前页面
				break;
			case 103:
				CXToastUtil.showToast(context, "网络请求超时！");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Ignored when the result is null or the activity is already finishing, so no toast or
	 * follow-up request starts on a closing screen.
	 */
	private void handleRegisterResult(RegisterResult registerResult) {
		if (registerResult != null && !isFinishing()) {
			// On success the loading dialog stays up here; requestUserInfo cancels it first thing.
			if (registerResult.success) {
				// 提交注册成功的话获得用户信息
				requestUserInfo(registerResult);
			} else {
				// 请求失败...
				loadingDialog.cancel();
				// 101, 105 and 106 share one account-or-password message, 102 closes the screen,
				// and any other code gets its text from ErrorCodeUtils.
				switch (registerResult.err_code) {
				case 101:
				case 105:
				case 106:
					CXToastUtil.showToast(context, "帐号或者密码错误!");
					break;
				case 102:
					CXToastUtil.showToast(context, "该手机号已注册，请直接登录!");
					finish();// 结束当前页面
					break;
				default:
					CXToastUtil.showToast(context,
							ErrorCodeUtils
									.getServerErrorCodeMsg(registerResult.err_code));
					break;
				}
			}
		}
	}

	private void initData() {

	}

	/**
	 * 根据手机号输入更新发送验证码按钮
	 */
	private void updateSendCodeButton() {
		// The number is trimmed, so input of only spaces counts as empty. While suppressTextWatch
		// is true, neither numberValid nor the button changes, so numberValid can be stale until
		// the next edit after the flag is cleared.
		String mobileNumber = mobileInput.getText().toString().trim();
		if (!suppressTextWatch) {
			if (mobileNumber.length() > 0) {
				numberValid = true;
				sendCodeButton.setClickable(true);
				sendCodeButton.setBackgroundResource(R.drawable.sendcode_button_on);
			} else {
				numberValid = false;
				sendCodeButton.setClickable(false);
				sendCodeButton.setBackgroundResource(R.drawable.sendcode_button_off);
			}
		}
	}

	/**
	 * 点击完成注册，如注册成功，应进入登录程序
	 */
	private void submitRegister() {
		String mobileNumber = mobileInput.getText().toString().trim();
		String authCode = authCodeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// The password is trimmed before hashing, so " abc12345 " and "abc12345" give the same
		// hash; only the MD5 is sent.
		String pwdMd5 = CXMD5Util.encode(password, "md5");

		// The reply reaches processResult through the NetResultListener this activity implements,
		// and it is routed there by UrlConfig.REGISTER_TYPE, the same value passed below.
		LoginManager loginManager = new LoginManager(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_code", authCode);
		params.put("mobile_number", mobileNumber);
		params.put("pwd_md5", pwdMd5);
		loginManager.myLogin(UrlConfig.REGISTER_URL, params,
				UrlConfig.REGISTER_TYPE, "register");
	}

	/**
	 * 请求服务器向手机发送验证码
	 */
	private void requestSmsCode(String mobileNumber, int httpRequestMethod,
			String tag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", mobileNumber);
		HttpManager mHttpManager = new HttpManager();
		// The response is parsed as IdentifyCodeResult and delivered to a
		// RegisterIdentifyCodeListener bound to this activity.
		mHttpManager.request(0, UrlConfig.SMSCODE_URL,
				params,
				new RegisterIdentifyCodeListener(this),
				IdentifyCodeResult.class);
	}

	/***
	 * 设置注册按钮是否可用
	 */

	private void updateRegisterButton(boolean numberCan, boolean pwdCan,
			boolean codeCan, boolean boxChecked) {

		// All four flags must be true. Text and size are the same in both branches; only
		// clickability and background differ.
		if (numberCan && pwdCan && codeCan && boxChecked) {
			CXLog.d(logTag, "可点击" + "numberCan=" + numberCan + "---" + "pwdCan="
					+ pwdCan + "--" + "codeCan=" + codeCan + "---"
					+ "boxChecked=" + boxChecked);
			registerButton.setClickable(true);
			registerButton.setText("完成注册");
			registerButton.setTextSize(18);
			registerButton
					.setBackgroundResource(R.drawable.background_login_button);
		} else {
			CXLog.d(logTag, "不可点击" + "numberCan=" + numberCan + "---" + "pwdCan="
					+ pwdCan + "--" + "codeCan=" + codeCan + "---"
					+ "boxChecked=" + boxChecked);
			registerButton.setClickable(false);
			registerButton.setText("完成注册");
			registerButton.setTextSize(18);
			registerButton
					.setBackgroundResource(R.drawable.background_login_partly_button);
		}

	}

	/**
	 * 进入首页
	 */
	private void goToMain() {
		Intent intent = new Intent(RegisterActivity.this,
				MainFragmentActivity.class);
		// Opens the main screen on tab 0, and finish() ends registration so Back does not return
		// to it.
		intent.putExtra("extra_show_tab_index", 0);
		startActivity(intent);
		finish(); // 完成注册后直接进入首页
	}

	/**
	 * 请求用户信息
	 * 
	 * @param registerResult
	 */
	private void requestUserInfo(RegisterResult registerResult) {
		// The dialog is closed before the user-info request starts, so no loading indicator is
		// shown while it runs.
		loadingDialog.cancel();
		if (null != registerResult) {
			// 版本号
			int version = CXPackageManagerUtil.getVersionCode(context,
					context.getPackageName());
			String group = null;
			String deviceInfo = null;
			// If reading the channel or the device info throws, the value stays null and is still
			// put into the params map, since HashMap accepts null values.
			try {
				group = CXPackageManagerUtil.getChannel(this,
						"UMENG_CHANNEL");
				deviceInfo = NetRequestParamsUtil.getDeviceInfo(context);

			} catch (Exception e) {
				e.printStackTrace();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_token", registerResult.user_token);
			params.put("ver", version + "");
			params.put("device", deviceInfo);
			params.put("grp", group);
			HttpManager mHttpManager = new HttpManager();
			// The listener receives the RegisterResult together with the parsed UserInfo, so the
			// token from registration is still available when the reply comes in.
			mHttpManager.request(0, UrlConfig.USER_INFO_URL,
					params, new RegisterResultListener(this, registerResult),
					UserInfo.class);
		}

	}

	/**
	 * 验证注册信息
	 * 
	 * @return flag
	 */
	private boolean validateInput() {
		// Checks run in a fixed order and only the first failure is toasted. For example, password
		// "abc" has length 3 < 8, so the code is never examined.
		boolean flag = false;
		String mobileNumber = mobileInput.getText().toString().trim();
		String authCode = authCodeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		// 手机号为空
		if (TextUtils.isEmpty(mobileNumber)) {
			CXToastUtil.showToast(context, R.string.txt_usernamenull);
		} else
		// 非手机号格式
		if (!CXStringUtil.isMobileNO(mobileNumber)) {
			CXToastUtil.showToast(context, R.string.txt_telnoform);
		} else
		// 密码小于8位
		if (password.length() < 8) {
			CXToastUtil.showToast(context, R.string.txt_passwordlength);
		} else
		// 密码大于16位
		if (password.length() > 16) {
			CXToastUtil.showToast(context, R.string.txt_passwordtoolong);
		} else
		// 验证码为空
		if (TextUtils.isEmpty(authCode)) {
			CXToastUtil.showToast(context, R.string.txt_verifycodenull);
		} else
		// 未获取验证码
		if (identifyCodeResult == null) {
			CXToastUtil.showToast(context, R.string.txt_sendcode);
		}
		// 验证码填写不正确
		else if (!authCode.equals(identifyCodeResult.auth_code)) {
			CXToastUtil.showToast(context, R.string.txt_verifycode_error);
		}
		// 手机号填写不正确
		else if (!mobileNumber.equals(identifyCodeResult.mobileNumber)) {
			CXToastUtil.showToast(context, R.string.txt_phonenuber_error);
		}
		// 验证码已过期
		else if (System.currentTimeMillis() - lastCodeTime > identifyCodeResult.remaining * 1000L) {
			CXToastUtil.showToast(context, R.string.txt_sendcod);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 注册注册按钮的监听器
	 */
	private void bindListeners() {
		// The activity handles every click. The password and code fields share its onTextChanged,
		// while the mobile field gets its own watcher.
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		showPasswordView.setOnClickListener(this);
		passwordInput.addTextChangedListener(this);
		authCodeInput.addTextChangedListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);
		termsText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		// 设置注册、发送验证码按钮不可点击
		registerButton.setClickable(false);
		sendCodeButton.setClickable(false);
		mobileInput.addTextChangedListener(new RegisterMobileTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_showpassword:// 显示或者隐藏密码

			if (passwordVisible == false) {
				CXLog.d(logTag, "显示密码");
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				passwordVisible = true;
				showPasswordView.setImageResource(R.drawable.showpassword_on);
			} else {
				CXLog.d(logTag, "隐藏密码");
				passwordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				passwordVisible = false;
				showPasswordView.setImageResource(R.drawable.showpassword_off);
			}
			// Changing the transformation method can move the cursor, so it is placed after the
			// trimmed text again.
			String editString = passwordInput.getText().toString().trim();
			// 将密码光标设置到最后
			passwordInput.setSelection(editString.length());
			break;

		// 点击发送验证码
		case R.id.register_sendcode_btn:
			// 判断网络是否连接
			if (!CXNetUtil.isNetConnected(context)) {
				CXToastUtil.showToast(context, R.string.txt_conectnetwork);
				break;
			}
			String mobile = mobileInput.getText().toString().trim();
			boolean isMobile = CXStringUtil.isMobileNO(mobile);
			// 手机号为空
			if (TextUtils.isEmpty(mobile)) {
				CXToastUtil.showToast(context, R.string.txt_usernamenull);
				mobileInput.setSelection(mobile.length());
				break;
			}
			// 非手机号格式
			if (!isMobile) {
				CXToastUtil.showToast(context, R.string.txt_telnoform);
				mobileInput.setSelection(mobile.length());
				break;
			}
			countDownTimer.start();
			requestSmsCode(mobile, 0, "code");

			break;

		// 点击注册，进入登录程序，登录成功后进入首页
		case R.id.register_to_register_btn:

			// 判断网络是否连接
			if (!CXNetUtil.isNetConnected(context)) {
				CXToastUtil.showToast(context, R.string.txt_conectnetwork);
				break;
			}
			// The loading dialog appears only after local validation passes, so a rejected form
			// shows just a toast.
			if (validateInput()) {
				loadingDialog.show();
				submitRegister();
			}

			break;

		case R.id.register_agree_layout:
			// setChecked fires onCheckedChanged only when the state actually changes, and that
			// handler refreshes agreeChecked and the register button.
			if (agreeChecked == false) {
				agreeCheckBox.setChecked(true);
			} else {
				agreeCheckBox.setChecked(false);
			}
			agreeChecked = agreeCheckBox.isChecked();

			break;
		// 服务协议
		case R.id.register_terms_textview:
			// Opens the terms page bundled in the app's assets inside CommonBrowserActivity.
			Intent intent = new Intent(RegisterActivity.this,
					CommonBrowserActivity.class);
			intent.putExtra("extra_title", "使用条款和隐私政策");
			intent.putExtra("extra_url",
					"file:///android_asset/terms_and_policy.html");
			startActivity(intent);
			break;

		// 关闭注册页面
		case R.id.register_close_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		CXLog.d(logTag, "onBackPressed");
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the countdown after the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Fires only for the password and code fields; mobile edits go through
	 * RegisterMobileTextWatcher instead.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 监听各个edittext的输入变化
		updateRegisterState();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// 是否同意协议
		CXLog.d(logTag, "isChecked=" + isChecked);
		agreeChecked = isChecked;
		updateRegisterButton(numberValid, passwordValid, codeValid,
				agreeChecked);
	}

	/**
	 * 更改按钮状态
	 */
	private void updateRegisterState() {
		// Only emptiness after trimming counts here, so a one-letter password enables the button;
		// the 8–16 length rule is enforced later by validateInput.
		String editString = passwordInput.getText().toString().trim();
		String authCode = authCodeInput.getText().toString().trim();
		agreeChecked = agreeCheckBox.isChecked();
		if (editString.length() > 0) {
			passwordValid = true;
		} else {
			passwordValid = false;
		}
		if (authCode.length() > 0) {
			codeValid = true;
		} else {
			codeValid = false;
		}
		updateRegisterButton(numberValid, passwordValid, codeValid,
				agreeChecked);

	}

	/**
	 * 注册网络请求的结果监听
	 */
	@Override
	public void processResult(RegisterResult registerResult,
			IdentifyCodeResult identifyCodeResult, OuthInfo authResult,
			int requestCode) {
		CXLog.d(logTag, "registerResult=" + registerResult);
		CXLog.d(logTag, "idenrifyCodeResult=" + identifyCodeResult);
		// The identify-code branch stores the result before handling it, whatever its success
		// flag.
		if (requestCode == UrlConfig.REGISTER_TYPE) {
			handleRegisterResult(registerResult);
		} else if (requestCode == UrlConfig.IDENTIFY_CODE_TYPE) {
			this.identifyCodeResult = identifyCodeResult;
			handleSendCodeResult(identifyCodeResult);
		}
	}

	@Override
	public EditText[] getShowKeyboardEditTexts() {
		// 获取passwordInput，mobileInput，authCodeInput 用来显示键盘
		return new EditText[] { passwordInput, mobileInput, authCodeInput };
	}

	/**
	 * Cancels the loading dialog so the form can be used again after a failed request.
	 */
	@Override
	public void onNetError() {
		loadingDialog.cancel();
		CXToastUtil.showToast(context, "网络异常，请检查您的网络连接！");
	}

}
