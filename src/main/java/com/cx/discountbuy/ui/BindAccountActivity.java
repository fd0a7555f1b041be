/*
 * Binds a mobile number and password to the signed-in account, or links a WeChat, QQ or Weibo
 * account instead. Text and checkbox listeners keep the submit and get-code buttons in step with
 * the inputs, and submitting checks the inputs locally before posting them with the stored user
 * token. The sent code, its send time and the requesting flag change only through static setters,
 * so callback objects built with this activity can update them. Sign-in results return through
 * onActivityResult or the WeChat entry listener and lead, through the static wrappers, to the bind
 * and user-info requests.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.BindMobileBean;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.discountbuy.wxapi.WXEntryActivity;
import com.cx.tools.CXMD5Util;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.net.NetRequestParamsUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import unnamed.WXLoginListener;
import unnamed.WeiboBindListener;
import unnamed.BindMobileListener;
import unnamed.BindMobileErrorListener;
import unnamed.DismissDialogListener;
import unnamed.LoginRedirectListener;
import unnamed.QqLoginListener;
import unnamed.BindUserInfoListener;
import unnamed.IdentifyCodeListener;
import unnamed.IdentifyCountDownTimer;

/**
 * 绑定手机号
 */
public class BindAccountActivity extends CXActivity implements TextWatcher,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final String TAG = BindAccountActivity.class.getSimpleName();

	private EditText mobileEditText;
	private EditText passwordEditText;
	private EditText authCodeEditText;
	private ImageButton passwordToggleButton;
	/**
	 * Static, so it is shared by every instance; onCreate resets it to false so a new screen
	 * starts with the password masked.
	 */
	private static boolean passwordVisible;

	private ImageButton backButton;

	private Button getCodeButton;
	private Button submitButton;

	private LinearLayout agreementLayout;
	private CheckBox agreeCheckBox;
	private TextView termsTextView;

	private ImageView wechatIcon;
	private ImageView qqIcon;
	private ImageView weiboIcon;

	private long lastWeChatClickTime = 0; // 上次点击微信按钮的时间
	private long lastQqClickTime = 0; // 上次点击QQ按钮的时间
	private long lastWeiboClickTime = 0; // 上次点击微博按钮的时间
	/**
	 * Left at zero until the first tap, so the first get-code tap always passes the one-second
	 * check.
	 */
	private long lastCodeClickTime; // 上次点击〔获取验证码〕的时间

	/**
	 * While true, isMobileInputValid returns false, so the get-code button stays unclickable; it
	 * is changed only through setRequesting.
	 */
	private boolean requesting;

	// 微信，微博，QQ相关对象
	private IWXAPI wxApi; // 微信
	public static final String WX_BIND_STATE = "wx_bind_state"; // 微信登录状态
	private SsoHandler weiboSsoHandler; // 微博SsoHandler

	private LoadingDialog loadingDialog;

	private IdentifyCountDownTimer countDownTimer;

	/**
	 * Wall-clock time the code was sent; validateInput measures the code's lifetime from here.
	 */
	private long codeSentTime;
	/**
	 * Last code result from the server; validateInput needs it to be non-null and compares the
	 * typed code and number against it.
	 */
	private IdentifyCodeResult identifyCodeResult;

	/**
	 * 初始化相关的视图
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		mobileEditText = (EditText) findViewById(R.id.input_mobile);
		passwordEditText = (EditText) findViewById(R.id.input_password);
		authCodeEditText = (EditText) findViewById(R.id.input_code);
		passwordToggleButton = (ImageButton) findViewById(R.id.toggle_password);

		getCodeButton = (Button) findViewById(R.id.btn_get_auth_code);
		submitButton = (Button) findViewById(R.id.btn_get_code_login);

		agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
		termsTextView = (TextView) findViewById(R.id.tv_terms);

		wechatIcon = (ImageView) findViewById(R.id.icon_wechat);
		qqIcon = (ImageView) findViewById(R.id.icon_qq);
		weiboIcon = (ImageView) findViewById(R.id.icon_weibo);

		// 设置电话号码输入键盘
		mobileEditText
				.setInputType(InputType.TYPE_CLASS_PHONE);
		// The phone keypad is also used for the code field, so the code is expected to be typed as
		// digits.
		authCodeEditText
				.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	/**
	 * 初始化点击事件
	 */
	private void initListeners() {
		passwordToggleButton.setOnClickListener(this);

		agreementLayout.setOnClickListener(this);
		termsTextView.setOnClickListener(this);

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		wechatIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		weiboIcon.setOnClickListener(this);

		backButton.setOnClickListener(this);

		// Comes after setOnClickListener because setting a click listener makes a view clickable
		// again; the button stays off until updateGetCodeButton finds an 11-character number.
		getCodeButton.setClickable(false);

		mobileEditText.addTextChangedListener(this);
		passwordEditText.addTextChangedListener(this);
		authCodeEditText.addTextChangedListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);

		// Counts down 60000 ms in 1000 ms ticks, which is 60 ticks.
		countDownTimer = new IdentifyCountDownTimer(this, 60000L, 1000L);
		initViews();
		initListeners();
		passwordVisible = false;

		// 初始化微信
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");

		// 微博
		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		weiboSsoHandler = new SsoHandler(this, authInfo);

		// Registered here and removed in onDestroy, so WeChat results reach only a live activity.
		WXEntryActivity.registerWXLoginListener(wxLoginListener);
	}

	@Override
	protected void onDestroy() {
		// Cancelled first so no further ticks run against this activity's views once it is
		// destroyed.
		countDownTimer.cancel();
		super.onDestroy();
		WXEntryActivity.unRegisterWXLoginListener(wxLoginListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ登录回调的请求码
		if (requestCode == 11101) {
			// Only results with the QQ request code go to the QQ SDK, and it reports them through
			// qqListener.
			Tencent.onActivityResultData(requestCode, resultCode, data,
					qqListener);
		}
		if (weiboSsoHandler != null) {
			// Every result is passed to the Weibo handler, which ignores any request code it did
			// not start.
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.toggle_password:
				// 管理密码是否可见
				if (!passwordVisible) {
					passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordVisible = true;
					passwordToggleButton.setImageResource(R.drawable.login_pwd_show);
				} else {
					passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordVisible = false;
					passwordToggleButton.setImageResource(R.drawable.login_pwd_hide);
				}
				// The caret index is the trimmed length, which never exceeds the full text length,
				// so setSelection stays in range; with no surrounding spaces the caret lands at
				// the end.
				String pwd = passwordEditText.getText().toString().trim();
				passwordEditText.setSelection(pwd.length());
				break;

			case R.id.ll_agreement:
				agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
				break;

			case R.id.btn_get_code_login:
				submitBind();
				break;

			case R.id.tv_terms:
				Intent intent = new Intent(BindAccountActivity.this,
						CommonBrowserActivity.class);
				intent.putExtra("extra_title",
						getString(R.string.terms));
				intent.putExtra("extra_url",
						"file:///android_asset/terms_and_policy.html");
				startActivity(intent);
				break;

			case R.id.icon_wechat:
				// Debounce: with taps at 0 ms and 600 ms the second is ignored, and a tap at 1200
				// ms starts sign-in again. The QQ and Weibo cases below work the same way with
				// their own timestamps.
				if (System.currentTimeMillis() - lastWeChatClickTime > 1000) {
					lastWeChatClickTime = System.currentTimeMillis();
					loginWithWeChat();
				}
				break;

			case R.id.icon_qq:
				if (System.currentTimeMillis() - lastQqClickTime > 1000) {
					lastQqClickTime = System.currentTimeMillis();
					loginWithQq();
				}
				break;

			case R.id.icon_weibo:
				if (System.currentTimeMillis() - lastWeiboClickTime > 1000) {
					lastWeiboClickTime = System.currentTimeMillis();
					loginWithWeibo();
				}
				break;

			case R.id.btn_get_auth_code:
				// 验证码点击事件
				if (System.currentTimeMillis() - lastCodeClickTime >= 1000) {
					lastCodeClickTime = System.currentTimeMillis();
					requestIdentifyCode();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 控制提交按钮是否可用
		setFinishButtonEnable();
		// 控制验证码按钮显示的方法
		updateGetCodeButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking or unticking the agreement is part of the submit rule, so it re-runs the same
		// check.
		setFinishButtonEnable();
	}

	/**
	 * 微信登录监听
	 */
	private WXEntryActivity.WXEntryActivityListener wxLoginListener = new WXLoginListener(this);

	/**
	 * 使用微信登录
	 */
	private void loginWithWeChat() {
		// A missing app opens the download page and an app too old for the API shows a dialog;
		// only the third branch shows the loading dialog and sends the request.
		if (!wxApi.isWXAppInstalled()) {
			openWeChatDownloadPage();
		} else if (!wxApi.isWXAppSupportAPI()) {
			showOldWeChatDialog();
		} else {
			showLoading();
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The state value marks this authorization as a bind, so the WeChat callback can tell
			// it apart from other requests.
			req.state = WX_BIND_STATE;
			wxApi.sendReq(req);
		}
	}

	/**
	 * 使用微博登录
	 */
	private void loginWithWeibo() {
		showLoading();
		weiboSsoHandler.authorize(new WeiboBindListener(this));
	}

	/**
	 * QQ登录监听
	 */
	private IUiListener qqListener = new QqLoginListener(this);

	/**
	 * 使用QQ登录
	 */
	private void loginWithQq() {
		showLoading();
		MyApplication.mTencent.login(this, "all", qqListener);
	}

	/**
	 * 显示加载对话框
	 */
	private void showLoading() {
		// Each call makes a new dialog and replaces the reference, so dismissLoadingDialog acts on
		// the most recent one.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setText(R.string.binding_account);
		loadingDialog.show();
	}

	/**
	 * 取消显示加载对话框
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 提交绑定手机号码
	 */
	private void submitBind() {
		// Network and input checks come before the loading dialog, so a failed check shows only an
		// error tip.
		if (!CXNetUtil.isNetConnected(mContext)) {
			showErrorTip(R.string.internet_unavailable);
			return;
		}
		if (!validateInput()) {
			// 不通过验证
			return;
		}

		String code = authCodeEditText.getText().toString().trim();
		String mobile = mobileEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		// The trimmed password is sent only as its MD5 hash.
		String pwdEncode = CXMD5Util.encode(password, "md5");

		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_code", code);
		params.put("mobile_number", mobile);
		params.put("pwd_md5", pwdEncode);
		// Falls back to an empty token if none is stored.
		params.put("user_token", CXPreferencesUtil.readString(BindAccountActivity.this, "user_token", ""));

		showLoading();

		HttpManager httpManager = new HttpManager();
		httpManager.request(0, UrlConfig.BIND_MOBILE_NUMBER, params, new BindMobileListener(this), BindMobileBean.class);
	}

	/**
	 * Static wrappers like this one let callback classes that hold only this activity reach its
	 * private members.
	 */
	public static void openWeChatDownloadPage(BindAccountActivity activity) {
		activity.openWeChatDownloadPage();
	}

	private void openWeChatDownloadPage() {
		Intent intent = new Intent(this, CommonBrowserActivity.class);
		intent.putExtra("extra_title",
				"\u5b89\u88c5\u5fae\u4fe1");
		intent.putExtra("extra_url", "http://weixin.qq.com/");
		startActivity(intent);
	}

	private void showOldWeChatDialog() {
		DialogManager.createCommonDialog(this,
				"\u4f60\u7684\u5fae\u4fe1\u7248\u672c\u592a\u4f4e\uff0c\u8bf7\u66f4\u65b0",
				getString(R.string.ok), new DismissDialogListener(this),
				getString(R.string.cancel), null).show();
	}

	/**
	 * 更新验证码按钮状态
	 */
	private void updateGetCodeButton() {
		if (isMobileInputValid()) {
			// Clickable and background change together, so the button's look shows whether a tap
			// will do anything.
			getCodeButton.setClickable(true);
			getCodeButton.setBackgroundResource(R.drawable.btn_verify_code);
		} else {
			getCodeButton.setClickable(false);
			getCodeButton.setBackgroundResource(R.drawable.btn_get_code_unable);
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestIdentifyCode() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends the number without checking its length here; the button can only be tapped once
		// isMobileInputValid has passed.
		params.put("mobile_number", mobileEditText.getText().toString().trim());
		HttpManager httpManager = new HttpManager();
		httpManager.request(0, UrlConfig.GET_VERIRYCODE_FOR_BINDING_MOBILE, params, new IdentifyCodeListener(this), IdentifyCodeResult.class);
	}

	/**
	 * 验证手机号是否有效
	 * @return true, 如果有效
	 */
	private boolean isMobileInputValid() {
		String mobile = mobileEditText.getText().toString().trim();
		// Exactly 11 characters after trimming, so the empty check adds nothing beyond the length
		// test.
		return !requesting && !TextUtils.isEmpty(mobile) && mobile.length() == 11;
	}

	/**
	 * 验证用户的输入
	 * @return true, 如果用户的输入有效
	 */
	private boolean validateInput() {
		// Checks run in order and only the first failure shows a tip. The format checks come
		// first, then the agreement, then comparison with the stored code result.
		boolean valid = false;
		String code = authCodeEditText.getText().toString().trim();
		String mobile = mobileEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			showErrorTip(R.string.null_mobile);
		} else if (mobile.length() != 11) {
			showErrorTip(R.string.mobile_length_error);
		} else if (TextUtils.isEmpty(password)) {
			showErrorTip(R.string.null_password);
		} else if (password.length() < 8 || password.length() > 16) {
			showErrorTip(R.string.password_length_error);
		} else if (TextUtils.isEmpty(code)) {
			showErrorTip(R.string.null_identify_code);
		} else if (!agreeCheckBox.isChecked()) {
			showErrorTip(R.string.invalid_agree);
		} else if (identifyCodeResult == null) {
			showErrorTip(R.string.identify_not_requested);
		} else if (!code.equals(identifyCodeResult.auth_code)) {
			// 验证码错误
			showErrorTip(R.string.error_identify_code);
		} else if (!mobile.equals(identifyCodeResult.mobileNumber)) {
			// 变更手机号后的错误
			showErrorTip(R.string.error_identify_mobile_number);
		} else if (System.currentTimeMillis() - codeSentTime > identifyCodeResult.remaining * 1000L) {
			// 验证码过期
			showErrorTip(R.string.outdated_identify_code);
		} else {
			valid = true;
		}
		return valid;
	}

	public static void showConfirmDialog(BindAccountActivity activity, String message) {
		activity.showConfirmDialog(message);
	}

	private void showConfirmDialog(String message) {
		DialogManager
				.createCommonDialog(
						BindAccountActivity.this,
						message,
						getString(R.string.ok),
						new LoginRedirectListener(BindAccountActivity.this),
						getString(R.string.cancel), null).show();
	}

	public static void bindThirdPartyAccount(BindAccountActivity activity,
			final String openId, final String token, int accountType) {
		activity.bindThirdPartyAccount(openId, token, accountType);
	}

	/**
	 * 绑定第三方账号
	 *
	 * @param openId
	 *            用户Id
	 * @param token
	 *            访问令牌
	 * @param accountType
	 *            账户类型
	 */
	private void bindThirdPartyAccount(String openId, String token, int accountType) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("openid", openId);
		params.put("access_token", token);
		// Concatenating with an empty string turns the numeric account type into its decimal text.
		params.put("account_type", "" + accountType);
		// Uses the same stored token as submitBind, with an empty default.
		params.put("user_token", CXPreferencesUtil.readString(BindAccountActivity.this, "user_token", ""));

		HttpManager httpManager = new HttpManager();
		httpManager.request(0, UrlConfig.BIND_THIRD_PARTY_ACCOUNT, params, new BindMobileErrorListener(BindAccountActivity.this), BindMobileBean.class);
	}

	public static void loadUserInfo(BindAccountActivity activity,
			final BindMobileBean bean) {
		activity.loadUserInfo(bean);
	}

	private void loadUserInfo(final BindMobileBean bean) {
		// A null bean sends no request and leaves any loading dialog as it is.
		if (bean != null) {
			int versionCode = CXPackageManagerUtil.getVersionCode(mContext,
					mContext.getPackageName());
			String umengChannel = null;
			String device = null;

			try {
				ApplicationInfo appInfo = getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				// If metaData is null this line throws, the general catch takes it, and both the
				// channel and the device stay null because the device line is never reached.
				umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
				device = NetRequestParamsUtil.getDeviceInfo(mContext);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("user_token", bean.user_token);
			params.put("ver", versionCode + "");
			// device and grp may be null when the lookup above failed; those null values still go
			// into the map.
			params.put("device", device);
			params.put("grp", umengChannel);
			HttpManager httpManager = new HttpManager();
			httpManager.request(0, UrlConfig.USER_INFO_URL, params,
					new BindUserInfoListener(BindAccountActivity.this, bean),
					UserInfo.class);
		}
	}

	public static void hideLoadingDialog(BindAccountActivity activity) {
		activity.dismissLoadingDialog();
	}

	public static IdentifyCountDownTimer getCountDownTimer(BindAccountActivity activity) {
		return activity.countDownTimer;
	}

	public static Button getCodeButton(BindAccountActivity activity) {
		return activity.getCodeButton;
	}

	/**
	 * Returns its argument, so the caller can use the new value directly.
	 */
	public static boolean setRequesting(BindAccountActivity activity, boolean requesting) {
		activity.requesting = requesting;
		return requesting;
	}

	/**
	 * 登录界面提交按钮是否可用
	 * @return 输入完整且已同意条款时为true
	 */
	public boolean isFinishButtonEnable() {
		String mobile = mobileEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		String code = authCodeEditText.getText().toString().trim();
		boolean selected = agreeCheckBox.isChecked();
		// Tests only for non-empty text and the checkbox; lengths, the stored code and expiry are
		// left for validateInput on submit.
		return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)
				&& !TextUtils.isEmpty(code) && selected;
	}

	/**
	 * 控制提交按钮的生效
	 */
	public void setFinishButtonEnable() {
		if (isFinishButtonEnable()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	/**
	 * Should hold the time the code was sent, in the same milliseconds as
	 * System.currentTimeMillis, since validateInput subtracts it from that clock.
	 */
	public static long setCodeSentTime(BindAccountActivity activity, long codeSentTime) {
		activity.codeSentTime = codeSentTime;
		return codeSentTime;
	}

	/**
	 * Passing null clears the result, and validateInput then reports that no code was requested.
	 */
	public static IdentifyCodeResult setIdentifyCodeResult(BindAccountActivity activity, IdentifyCodeResult result) {
		activity.identifyCodeResult = result;
		return result;
	}
}
