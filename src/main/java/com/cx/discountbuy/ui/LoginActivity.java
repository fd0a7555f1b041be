/*
 * Signs a user in with a phone number and password, or through WeChat, QQ or Weibo authorization,
 * then asks for the user's profile. Taps in onClick start each login. The password and Weibo paths
 * call LoginManager.myLogin with a response type. WeChat first returns an auth code through the
 * WXEntryActivity listener registered in onResume, and that code is swapped for an access token
 * before the server login. QQ and Weibo results come back through onActivityResult to listener
 * objects that reach private methods only via the static invoke helpers. Every server reply lands
 * in processResult, which branches on the response type and calls loadUserInfo on success.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.ClearEditText;
import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.login.entry.SpinnerView;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.OuthInfo;
import com.cx.discountbuy.model.RegisterResult;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.register.RegisterActivity;
import com.cx.discountbuy.register.RetrievePasswordActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.discountbuy.util.ClickCountUtils;
import com.cx.discountbuy.wxapi.WXEntryActivity;
import com.cx.tools.CXKeyboardUtils;
import com.cx.tools.CXMD5Util;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;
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

import unnamed.LoginRunnable;
import unnamed.ServerAddressSaveListener;
import unnamed.CancelDialogListener;
import unnamed.ConfirmDialogListener;
import unnamed.UserInfoListener;
import unnamed.QqLoginListener2;
import unnamed.DismissDialogRunnable;
import unnamed.WeiboLoginListener;

/**
 * Implements five callback interfaces, so this one instance receives text edits, clicks,
 * account-list picks, network results and WeChat authorization results.
 */
public class LoginActivity extends CXActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, LoginManager.NetResultListener, WXEntryActivity.WXEntryActivityListener {

    private static final String logTag = LoginActivity.class.getSimpleName();

    /**微信授权登陆的状态码*/
    public static final String WX_LOGIN_STATE = "cxdiscountbuy_wx_login";

    private TextView mTvGetcode;

    private ClearEditText mEtPassword;
    private SpinnerView mSpinnerView;

    private ImageView mPwdVisible;
    private Button mLogin;
    private Button mRegister;
    private TextView mForgetPwd;

    //qq,wb,ww
    private TextView mWxLogin;
    private TextView mQqLogin;
    private TextView mWbLogin;

    /** 微信登录api */
    public IWXAPI mWxApi;

    /**
     * Both are built in initSdks. The handler starts Weibo authorization on click and also
     * receives every activity result in onActivityResult.
     */
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;

    /**手机号*/
    private String mPhone;
    /**登陆密码*/
    private String mPwd;

    /**密码是否可见*/
    private boolean isVisible;
    /**
     * Created lazily by showLoading and reused, so repeated showLoading calls show this same
     * dialog; hideLoading cancels it.
     */
    private LoadingDialog dialog;

    /**防止快速多次点击*/
    private long lastClickTime = 0;

    /**
     * Taken from the "isFeedBack" intent extra in onCreate, false when the extra is absent; the
     * listener classes read it through isFeedBack.
     */
    private boolean isFeedBackMode = false;

    /** 快速点击计数工具类 */
    private ClickCountUtils cu = new ClickCountUtils();

    /**qq登录的监听器*/
    private IUiListener qqListener = new QqLoginListener2(this);

    /**用户信息的监听器（PanicBuyingManager只弱引用它）*/
    private UserInfoListener userInfoListener = new UserInfoListener(this);

    // 供回调类访问的方法
    public static void invokeHideLoading(LoginActivity activity) {
        // Each static helper here just delegates to a private method, so listener classes holding
        // only an activity reference can call it; none checks the activity for null.
        activity.hideLoading();
    }

    public static void invokeGoToMain(LoginActivity activity) {
        activity.goToMainPage();
    }

    public static void invokeFinish(LoginActivity activity) {
        activity.closePage();
    }

    public static boolean isFeedBack(LoginActivity activity) {
        // Returns the flag read in onCreate; nothing in this class changes it afterwards.
        return activity.isFeedBackMode;
    }

    public static void invokeOpenBrowser(LoginActivity activity) {
        activity.openBrowser();
    }

    public static void invokeShowInputDialog(LoginActivity activity) {
        activity.showServerAddressDialog();
    }

    public static void invokeLoginWithWeibo(LoginActivity activity, String accessToken, String openid) {
        activity.loginWithWeibo(accessToken, openid);
    }

    public static void invokeShowErrorTipByText(LoginActivity activity, String text) {
        activity.showErrorTip(text);
    }

    public static void invokeShowErrorTipById(LoginActivity activity, int resId) {
        activity.showErrorTip(resId);
    }

    /**
     * 初始化微信sdk,初始化微博sdk,qq sdk现在是在自定义Application中初始化
     */
    private void initSdks() {
        // 微博的sdk
        authInfo = new AuthInfo(this, "YOUR_WB_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Wraps the AuthInfo built just above from the app key, redirect URL and scope list, so it
        // must be created after authInfo.
        ssoHandler = new SsoHandler(this, authInfo);

        /** - ----------------- 微信开放接口-------------------------------- */
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registers the same app id passed to createWXAPI; this must happen before sendReq in
        // startWxLogin.
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the launching intent before any layout work, so callbacks fired later already
        // see the right mode.
        isFeedBackMode = getIntent().getBooleanExtra("isFeedBack", false);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        initSdks();
        // initViews must run before bindListeners, which dereferences every field it assigns.
        initViews();
        // Listeners are bound before the saved account is restored below, so that setText already
        // fires the text watcher and updateLoginBtnUI.
        bindListeners();
        // 读取上次的登陆账号
        mSpinnerView.mEtInput.setText(CXPreferencesUtil.readString(this, "sp_last_login_account", ""));
    }

    /**
     * 返回键
     */
    private ImageButton btnBack;
    private void initViews() {
        mLogin = (Button) findViewById(R.id.btn_login);
        mRegister = (Button) findViewById(R.id.btn_register);
        mEtPassword = (ClearEditText) findViewById(R.id.et_password);
        mForgetPwd = (TextView) findViewById(R.id.tv_forget_password);
        mPwdVisible = (ImageView) findViewById(R.id.iv_password_visible);
        mSpinnerView = (SpinnerView) findViewById(R.id.spinner_account);
        mSpinnerView.setFocusable(false);
        mSpinnerView.setOnItemClickListener(this);

        mWxLogin = (TextView) findViewById(R.id.tv_login_wx);
        mQqLogin = (TextView) findViewById(R.id.tv_login_qq);
        mWbLogin = (TextView) findViewById(R.id.tv_login_sina);

        btnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvGetcode = (TextView) findViewById(R.id.tv_getcode);
    }

    /**
     * 初始化事件监听
     */
    private void bindListeners() {
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        mPwdVisible.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mTvGetcode.setOnClickListener(this);

        // 初始时登录按钮不可用
        mLogin.setClickable(false);
        // Each edit in either field calls all three watcher methods, and each of them recomputes
        // the button state.
        mEtPassword.addTextChangedListener(this);
        mSpinnerView.mEtInput.addTextChangedListener(this);

        mWxLogin.setOnClickListener(this);
        mQqLogin.setOnClickListener(this);
        mWbLogin.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The result computed from the text before the edit is overwritten by the calls in
        // onTextChanged and afterTextChanged, which see the edited text.
        updateLoginBtnUI();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginBtnUI();
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateLoginBtnUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录的请求码
        if (requestCode == 11101) {
            // Only QQ's request code is handed to the Tencent SDK, which reports the outcome to
            // qqListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        if (ssoHandler != null) {
            // The Weibo handler gets every result whatever its code, so both handlers may see one
            // result.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // 后退一下
                LoginActivity.this.finish();
                break;
            // / /////////////////////////////微信，微博，qq开始///////////////////////////////////////////////
            case R.id.tv_login_wx:
                // The early return skips the throttle update, so a retry after reconnecting is
                // accepted at once.
                if (!CXNetUtil.isNetworkConnected(this)) {
                    showErrorTip(R.string.error_network_2);
                    return;
                }

                // lastClickTime is shared by all three third-party buttons. With a tap accepted at
                // 10000 ms, a tap on any of them at 12500 ms gives 2500, which is not above 3000,
                // and is ignored. A tap at 13001 ms is accepted. Because the field starts at 0,
                // the first tap always passes.
                if (System.currentTimeMillis() - lastClickTime > 3 * 1000) {
                    startWxLogin();
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.tv_login_qq:
                if (!CXNetUtil.isNetworkConnected(this)) {
                    showErrorTip(R.string.error_network_2);
                    return;
                }

                if (System.currentTimeMillis() - lastClickTime > 3 * 1000) {
                    // A shared loading dialog opens before QQ login; qqListener ends it when the
                    // result comes back through onActivityResult.
                    showLoading();
                    // Requests the "all" scope from the application-wide Tencent instance.
                    MyApplication.mTencent.login(this, "all", qqListener);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.tv_login_sina:
                if (!CXNetUtil.isNetworkConnected(this)) {
                    showErrorTip(R.string.error_network_2);
                    return;
                }

                if (System.currentTimeMillis() - lastClickTime > 3 * 1000) {
                    showLoading();
                    // A new WeiboLoginListener is made per accepted tap; it receives the token and
                    // openid and then calls invokeLoginWithWeibo.
                    ssoHandler.authorize(new WeiboLoginListener(this));
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            // / /////////////////////////////微信，微博，qq结束///////////////////////////////////////////////

            case R.id.btn_login:

                if (!CXNetUtil.isNetworkConnected(this)) {
                    showErrorTip(R.string.error_network_2);
                    return;
                }
                // The trimmed values are kept in fields as well as used here.
                mPwd = mEtPassword.getText().toString().trim();
                mPhone = mSpinnerView.mEtInput.getText().toString().trim();

                if (!TextUtils.isEmpty(mPwd) && !TextUtils.isEmpty(mPhone)) {
                    // Only the MD5 hash of the password goes to loginWithMobile; the reply comes
                    // back to processResult tagged LOGIN_TYPE.
                    String str_pwd_md5 = CXMD5Util.encode(mPwd, "md5");
                    CXLog.d(logTag, "--mPhone=" + mPhone);

                    CXKeyboardUtils.hideKeyboard(mContext, mLogin);
                    showLoading();

                    loginWithMobile(mPhone, str_pwd_md5, UrlConfig.LOGIN_TYPE, "login");
                } else {
                    showErrorTip("手机号码或密码不能为空!");
                }
                break;
            case R.id.btn_register:
                // 注册
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                Intent intent2 = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_password_visible: // 密码是否可见
                if (!isVisible) {
                    CXLog.d(logTag, "显示密码");
                    // Switching input type toggles between plain and masked text, and the icon is
                    // swapped to match.
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPwdVisible.setImageResource(R.drawable.password_visible);
                    isVisible = true;
                } else {
                    CXLog.d(logTag, "隐藏密码");
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPwdVisible.setImageResource(R.drawable.close_eye);
                    isVisible = false;
                }
                String pwdStr = mEtPassword.getText().toString().trim();
                // Puts the cursor at the end of the trimmed text after the input type changes.
                mEtPassword.setSelection(pwdStr.length());
                break;
            case R.id.tv_getcode:
                cu.clickCount(new LoginRunnable(this));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择账号项
        mSpinnerView.dismiss();
        // After an account is picked, focus moves to the password field and the keyboard opens on
        // it.
        mEtPassword.requestFocus();
        CXKeyboardUtils.showKeyboard(mContext, mEtPassword);
    }

    /**
     * 显示服务器地址设置对话框
     */
    private void showServerAddressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_server_address, null);
        EditText etAddress = (EditText) view.findViewById(R.id.et_server_address);
        // The OK listener gets the EditText so it can read the entered address; the dialog title
        // is empty.
        DialogManager.createViewDialog(this, R.style.common_dialog, "", view, getString(R.string.ok), new ServerAddressSaveListener(this, etAddress),
                getString(R.string.cancel), new CancelDialogListener(this)).show();
    }

    /**
     * Posts appid, secret, the auth code and grant_type to WeChat's token endpoint through
     * LoginManager. Tagging the request WX_OAUTH_TYPE sends the reply to processResult's first
     * branch, which goes on to the server login.
     */
    private void requestWxAccessToken(String code) {
        LoginManager manager = new LoginManager(this);
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

        // 微信需要传递的参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_WX_APP_ID");
        params.put("secret", "YOUR_WX_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        manager.myLogin(url, params, UrlConfig.WX_OAUTH_TYPE, "wx_oauth");
    }

    /**
     * 开始登陆微信
     */
    private void startWxLogin() {
        // Without WeChat installed, the WeChat website opens in the in-app browser instead.
        boolean installed = mWxApi.isWXAppInstalled();
        if (!installed) {
            // 未安装微信
            openBrowser();
            return;
        }

        // When supported, an auth request with scope snsapi_userinfo and WX_LOGIN_STATE is sent;
        // the code comes back through isWXOAuthResult.
        boolean wxSappSupportAPI = mWxApi.isWXAppSupportAPI();
        if (wxSappSupportAPI) {
            // 版本兼容
            showWxLoadingWithTimeout();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WX_LOGIN_STATE;
            mWxApi.sendReq(req);

        } else {
            showWxNotSupportedDialog();
        }
    }

    /**
     * 显示微信加载框，5s后自动关闭
     */
    private void showWxLoadingWithTimeout() {
        // This dialog is a local, not the shared field, so hideLoading does not close it. It is
        // handed to a DismissDialogRunnable posted 5000 ms later on a Handler created on the
        // calling thread.
        final LoadingDialog dialog = new LoadingDialog(mContext, false);
        dialog.show();
        new Handler().postDelayed(new DismissDialogRunnable(this, dialog), 5000);
    }

    /**
     * 提示微信版本不支持
     */
    private void showWxNotSupportedDialog() {
        // The cancel button gets a null listener.
        DialogManager.createCommonDialog(this, getString(R.string.prompt_login_wx_not_supported), getString(R.string.ok), new ConfirmDialogListener(this), getString(R.string.cancel), null).show();
    }

    /**
     * 打开微信官网
     */
    private void openBrowser() {
        Intent intent = new Intent(this, CommonBrowserActivity.class);
        intent.putExtra("extra_title", getString(R.string.open_weixin));
        intent.putExtra("extra_url", "http://weixin.qq.com/");
        startActivity(intent);
    }

    @Override
    public void processResult(RegisterResult registerResult, IdentifyCodeResult identifyCodeResult, OuthInfo oauthInfo, int responseType) {
        // Branches on the response type passed to myLogin. A WX_OAUTH_TYPE reply carries the token
        // used for the WX_LOGIN_TYPE server login. The loading dialog shown in isWXOAuthResult
        // stays up across that step.
        if (responseType == UrlConfig.WX_OAUTH_TYPE) {
            if (oauthInfo != null) {
                LoginManager manager = new LoginManager(this);
                String route = UrlConfig.WX_LOGIN_RUL;

                Map<String, String> oauthParams = new HashMap<String, String>();
                oauthParams.put("openid", oauthInfo.getWxOpenId());
                oauthParams.put("access_token", oauthInfo.getWxAccessToken());

                manager.myLogin(route, oauthParams, UrlConfig.WX_LOGIN_TYPE, "ww_login");
            } else {
                hideLoading();
                showErrorTip("微信授权失败，请稍后再试！");
            }
        } else if (responseType == UrlConfig.WX_LOGIN_TYPE) {
            // 隐藏加载提示框
            hideLoading();
            // A missing WeChat login result counts as a login failure; the dialog was already
            // hidden above.
            if (registerResult == null) {
                showErrorTip(R.string.error_login_failed);
                return;
            }

            if (isFinishing()) {
                return;
            }

            // In this branch the dialog is hidden before loadUserInfo starts. In the other
            // branches it stays up until the user-info listener handles the reply.
            if (registerResult.success) {
                // 获取用户基本信息
                loadUserInfo();
            } else if (registerResult.err_code == 106) {
                showErrorTip(R.string.error_login_failed);

            } else if (registerResult.err_code == 107) {
                showErrorTip(R.string.error_oauth);

            } else {
                showErrorTip(R.string.error_login_failed);
            }
        } else if (responseType == UrlConfig.LOGIN_TYPE || responseType == UrlConfig.QQ_LOGIN_TYPE) {
            if (isFinishing()) {
                hideLoading();
                return;
            }

            if (registerResult.err_code == 106) {
                // 密码错误
                hideLoading();
                showErrorTip("帐号错误或密码错误，请重新输入！");
            } else if (registerResult.err_code == 107) {
                // 第三方oauth验证失败
                hideLoading();
                showErrorTip("第三方oauth验证错误，登录失败!");
            } else if (registerResult.success) {
                // 登录成功，获取用户基本信息
                CXLog.d(logTag, "qq,手机号。。。登录成功，获取用户基本信息");
                loadUserInfo();
            } else {
                hideLoading();
                if (registerResult.err_code == 0) {
                    showErrorTip("未知异常，errCode=0");
                }
            }
        } else if (responseType == UrlConfig.WB_LOGIN_TYPE) {
            // 微博登录结果回调
            if (registerResult == null || isFinishing()) {
                hideLoading();
            } else if (registerResult.success) {
                loadUserInfo();
            } else {
                hideLoading();
                if (registerResult.err_code == 106) {
                    showErrorTip(R.string.error_login_failed);
                } else if (registerResult.err_code == 107) {
                    showErrorTip(R.string.error_oauth);
                } else {
                    showErrorTip(R.string.error_login_failed);
                }
            }
        }
    }

    /**
     * 登录成功之后去加载用户的具体信息
     */
    private void loadUserInfo() {
        // Sends the saved token (null if never stored), the version code, the channel meta-data
        // and device info to requestUserInfo. The reply goes to userInfoListener, which the invoke
        // helpers let reach goToMainPage or closePage.
        PanicBuyingManager manager = new PanicBuyingManager(userInfoListener);

        // 登录令牌和当前版本号
        String token = CXPreferencesUtil.readString(mContext, "user_token", null);
        int versionCode = CXPackageManagerUtil.getVersionCode(mContext, mContext.getPackageName());
        String build_id = null, unique_id = null;

        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the app has no meta-data bundle, this line throws and the catch below takes it;
            // unique_id then stays null too because the next line is skipped. The request is still
            // sent with both values null.
            build_id = appInfo.metaData.getString("UMENG_CHANNEL");
            unique_id = NetRequestParamsUtil.getDeviceInfo(mContext);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        manager.requestUserInfo(token, versionCode, unique_id, build_id);
    }

    /**
     * 跳转到首页
     */
    private void goToMainPage() {
        // Opens the main screen on tab 0. The finish call means Back does not return to login.
        Intent intent = new Intent(this, MainFragmentActivity.class);
        intent.putExtra("extra_show_tab_index", 0);
        startActivity(intent);
        finish();
    }

    /**
     * 关闭登录页
     */
    private void closePage() {
        finish();
    }

    @Override
    public void onNetError() {
        // 隐藏加载提示框
        hideLoading();
        showErrorTip(R.string.error_login_failed);
    }

    /**
     * 使用账号和密码登录
     *
     * @param username 用户名
     * @param pwd_md5  登录密码MD5
     * @param mode     登录模式
     * @param msgWhat  请求标识
     */
    private void loginWithMobile(String username, String pwd_md5, int mode, String msgWhat) {
        // Sends mobile_number and pwd_md5 to LOGIN_URL. The mode becomes the responseType that
        // processResult branches on, and msgWhat is passed through unchanged.
        LoginManager manager = new LoginManager(this);
        String routeUrl = UrlConfig.LOGIN_URL;
        // 登录请求参数
        Map<String, String> loginParams = new HashMap<String, String>();

        loginParams.put("mobile_number", username);
        loginParams.put("pwd_md5", pwd_md5);

        manager.myLogin(routeUrl, loginParams, mode, msgWhat);
    }

    /**
     * 使用微博授权信息登录
     *
     * @param access_token 微博的access_token
     * @param openid       微博的openid
     */
    private void loginWithWeibo(String access_token, String openid) {
        LoginManager manager = new LoginManager(this);
        // 参数
        Map<String, String> loginParams = new HashMap<String, String>();
        String routeUrl = UrlConfig.WB_LOGIN_RUL;

        loginParams.put("openid", openid);
        loginParams.put("access_token", access_token);
        // Tagged WB_LOGIN_TYPE so the reply reaches processResult's Weibo branch.
        manager.myLogin(routeUrl, loginParams, UrlConfig.WB_LOGIN_TYPE, "wb_login");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除微信回调执行接口
        WXEntryActivity.unRegisterWXLoginListener(this);
        hideLoading();
    }

    private void showLoading() {
        // 显示加载提示
        if (dialog == null) {
            // Built once, then reused for every later show.
            dialog = new LoadingDialog(mContext, false);
        }
        dialog.show();
    }

    private void hideLoading() {
        // The cancel is skipped once the activity is finishing.
        if (dialog != null && !isFinishing()) {
            dialog.cancel();
        }
    }

    /**
     * 根据输入的登陆账号和登录密码判断登录按钮是否可用
     */
    private void updateLoginBtnUI() {
        String userName = mSpinnerView.mEtInput.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();

        // The button is enabled only when both trimmed fields are non-empty; for example, a
        // password of three spaces leaves it disabled. Text and size are the same in both
        // branches, and only the background changes.
        if (userName.length() > 0 && pwd.length() > 0) {
            mLogin.setClickable(true);
            mLogin.setText("登录");
            mLogin.setTextSize(18);
            mLogin.setBackgroundResource(R.drawable.login_register_btn_selector);
        } else {
            mLogin.setClickable(false);
            mLogin.setText("登录");
            mLogin.setTextSize(18);
            mLogin.setBackgroundResource(R.drawable.btn_shape_gray);
        }
    }

    // ------------------------------------------------WXEntryActivity
    // 回调： 第三方微信登陆结果回调--------------------------

    @Override
    public void isWXOAuthResult(Object obj, int result, boolean flag) {
        // On success, the string form of obj is used as the WeChat auth code for the token
        // request; otherwise a login-failed tip is shown.
        if (flag) {
            showLoading();
            requestWxAccessToken(String.valueOf(obj));
        } else {
            showErrorTip(R.string.error_login_failed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置微信登录监听接口
        WXEntryActivity.registerWXLoginListener(this);
    }

    /**
     * Starts RechargeActivity without extras.
     */
    public void recharge(View view) {
        startActivity(new Intent(this, RechargeActivity.class));
    }
}
