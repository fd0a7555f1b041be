/*
 * Settings screen that shows the cache size and app version. From it the user can open the about,
 * feedback and help screens, check for an update, query the default password and log out. onCreate
 * builds the views, the size formatter and the listeners, starts a background cache-size task and
 * registers a receiver for the update-check broadcast. Tasks, dialog listeners and the receiver
 * are given this activity, and the static methods that take a MySettingActivity expose private
 * fields and actions to them. The update check disables its row until the receiver reports the
 * outcome; the UpdateDialogService.appIsRuning flag is set when the check starts and cleared on
 * stop or destroy.
 */
package com.cx.discountbuy.mycenter;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cx.discountbuy.CXFragmentActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.GetPwdForDefaultAccount;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.discountbuy.ui.HelpActivity;
import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.discountbuy.util.DataCleanManager;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.CacheSizeTask;
import unnamed.ClearCacheConfirmListener;
import unnamed.ClearAllDataTask;
import unnamed.PasswordQueryListener;
import unnamed.SettingConfirmClickListener;

public class MySettingActivity extends CXFragmentActivity implements
		View.OnClickListener {
	private final String TAG = MySettingActivity.class.getSimpleName();
	private RelativeLayout aboutLayout;
	private RelativeLayout adviceLayout;
	/**
	 * Package-visible, like cacheStatusText, so the nested receiver reads it directly; despite the
	 * names, this row starts the update check and that text shows the version and the check
	 * status.
	 */
	RelativeLayout cacheLayout;
	private ImageButton backButton;
	private TextView titleText;
	private LinearLayout logoutLayout;
	private RelativeLayout helpLayout;
	TextView cacheStatusText;
	
	private UserInfo userInfo;
	/**
	 * Token read from preferences in initViews; null when none is stored.
	 */
	private String userToken;

	private NumberFormat sizeFormat;
	private DataCleanManager cleanManager;

	private TextView cacheSizeView;
	private Context context;
	private RelativeLayout defaultPwdLayout;

	/**
	 * Static accessors like this one let code holding an activity instance, such as the nested
	 * receiver, reach private members.
	 */
	public static DataCleanManager getCleanManager(MySettingActivity context) {
		return context.cleanManager;
	}

	/**
	 * Uses decimal steps of 1000, not 1024, and at most two fraction digits; in a locale using
	 * '.', 999 gives "999B", 1500 gives "1.5KB", 1234567 gives "1.23M" and 2500000000 gives
	 * "2.5G". Needs sizeFormat, so initFormatter must have run.
	 */
	private String formatSize(long size) {
		String suffix = null;
		double fileSize = size;
		if (fileSize < 1000) {
			suffix = "B";
		} else if (fileSize < 1000000) {
			suffix = "KB";
			fileSize /= 1000;
		} else if (fileSize < 1000000000) {
			suffix = "M";
			fileSize /= 1000000;
		} else {
			suffix = "G";
			fileSize /= 1000000000;
		}
		return sizeFormat.format(fileSize) + suffix;
	}

	public static String formatCacheSize(MySettingActivity context,
			long totalSize) {
		return context.formatSize(totalSize);
	}

	private void initViews() {
		logoutLayout = (LinearLayout) findViewById(R.id.logout_layout);
		userToken = CXPreferencesUtil.readString(context, "user_token", null);
		// Logs only whether a token exists, masking its value.
		CXLog.d("xx","mUserToken="+(TextUtils.isEmpty(userToken) ? "" : "***"));
		userInfo=MyApplication.mAppContext.getUserInfo();
		
		// The logout row is shown only when the application holds user info.
		if (userInfo == null) {
			logoutLayout.setVisibility(View.GONE);
		} else {
			logoutLayout.setVisibility(View.VISIBLE);
		}

		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		adviceLayout = (RelativeLayout) findViewById(R.id.advice_layout);
		cacheLayout = (RelativeLayout) findViewById(R.id.cache_layout);
		cacheSizeView = (TextView) findViewById(R.id.cache_size);
		cacheStatusText = (TextView) findViewById(R.id.cache_status_text);
		backButton = (ImageButton) findViewById(R.id.uniform_back_button);
		titleText = (TextView) findViewById(R.id.uniform_title_text);
		titleText.setText("设置");
		helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		defaultPwdLayout=(RelativeLayout) findViewById(R.id.default_pwd_layout);
	}

	public static TextView getCacheSizeView(MySettingActivity context) {
		return context.cacheSizeView;
	}

	private void bindListeners() {
		logoutLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		adviceLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		defaultPwdLayout.setOnClickListener(this);
	}

	private void initFormatter() {
		// Formatter for the current default locale, capped at two fraction digits; the same step
		// also creates the DataCleanManager that getCleanManager returns.
		sizeFormat = DecimalFormat.getInstance();
		sizeFormat.setMaximumFractionDigits(2);
		cleanManager = new DataCleanManager();
	}

	public static void triggerClearCache(MySettingActivity context) {
		context.clearCacheData();
	}

	public static String getUserToken(MySettingActivity context) {
		return context.userToken;
	}

	private int clickCount;

	/**
	 * 计算并展示缓存大小
	 */
	@TargetApi(11)
	private void calculateCacheSize() {

		CacheSizeTask task = new CacheSizeTask(this);

		// From API 11 the task runs on the thread pool instead of the serial default executor, so
		// it does not wait behind other AsyncTasks; older versions have no executeOnExecutor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			task.execute();

	}

	/**
	 * 更新界面上的版本号信息，并按登录方式显示默认密码入口
	 */
	private void refreshVersionInfo() {
		String curVersion = context.getResources().getString(
				R.string.check_update_current_version)
				+ CXPackageManagerUtil.getPackageVersionName(context);
		// The status text under the update row shows the current version name until a check result
		// replaces it.
		cacheStatusText.setText(curVersion);
		UserInfo userInfo=MyApplication.mAppContext.getUserInfo();
		// The default-password row appears only for a logged-in user whose login_type is 0.
		if(userInfo!=null&&userInfo.login_type==0){
			defaultPwdLayout.setVisibility(View.VISIBLE);
		}else{
			defaultPwdLayout.setVisibility(View.GONE);
		}
	}

	public static void hideLoadingDialogFor(MySettingActivity context) {
		context.hideLoadingDialog();
	}

	public static Context getContext(MySettingActivity context) {
		return context.context;
	}

	public static void triggerLogout(MySettingActivity context) {
		context.logout();
	}

	/**
	 * 开始清除所有的缓存
	 */
	@TargetApi(11)
	private void clearCacheData() {
		// Same executor choice as calculateCacheSize.
		AsyncTask<Void, Void, Void> task = new ClearAllDataTask(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			task.execute();
	}

	private LoadingDialog loadingDialog;

	private void showLoadingDialog() {
		// A new dialog on each call replaces the field, so hideLoadingDialog dismisses only the
		// latest one.
		loadingDialog = new LoadingDialog(this);

		loadingDialog.setText("正在查询，请稍后...");
		loadingDialog.show();
	}

	private void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 请求服务器上的默认密码
	 */
	private void queryDefaultPassword() {
		Map<String,String> params = new HashMap<String,String>();
		// Empty-string default, so a missing token is sent as an empty user_token parameter.
		String user_token = CXPreferencesUtil.readString(this, "user_token", "");
		params.put("user_token", user_token);
		// Shown before the request is sent; this class dismisses it only in hideLoadingDialog,
		// which hideLoadingDialogFor exposes.
		showLoadingDialog();
		new HttpManager().request(Request.Method.GET, UrlConfig.QUERY_DEFAULT_PWD, params, new PasswordQueryListener(this), GetPwdForDefaultAccount.class);
	}

	private long lastClickTimeMillis = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_layout:
			Intent intent = new Intent(context, CommonBrowserActivity.class);
			intent.putExtra(CommonBrowserActivity.EXTRA_TITLE, "一折抢购是什么");
			intent.putExtra(CommonBrowserActivity.EXTRA_URL, "file:///android_asset/about.html");
			startActivity(intent);
			break;

		case R.id.advice_layout:
			Intent intent1 = new Intent(context, AdviceActivity.class);
			startActivity(intent1);
			break;
		case R.id.cache_layout:
			// Stays disabled until MsgReceiver gets the result broadcast and turns it back on, so
			// a second check cannot start in the meantime.
			cacheLayout.setClickable(false);
			cacheStatusText.setText(context.getResources().getString(
					R.string.check_updating));
			// 启动获取版本信息的后台服务
			this.startUpdateService();
			break;
		case R.id.help_layout:
			Intent intent4 = new Intent(MySettingActivity.this, HelpActivity.class);
			startActivity(intent4);
			break;
		case R.id.logout_layout:
			confirmLogout();
			break;
		case R.id.default_pwd_layout:
			queryDefaultPassword();
			break;

		case R.id.uniform_back_button: {
			// Goes to the main screen with 2 in extra_show_tab_index instead of finishing this
			// activity.
			Intent toMain = new Intent(this, MainFragmentActivity.class);
	        toMain.putExtra("extra_show_tab_index", 2);
	        startActivity(toMain);
			break;
		}

		case R.id.uniform_title_text: {
			// 统计一秒内连续点击标题的次数
			if (System.currentTimeMillis() - lastClickTimeMillis < 1000) {
				clickCount++;

				if (clickCount >= 10) {
				}
			} else {
				clickCount = 1;
			}

			lastClickTimeMillis = System.currentTimeMillis();

			break;
		}

		}

	}

	/**
	 * 退出登录
	 */
	private void logout() {
		// Only when a token is stored does it clear the token and cached user info, open the login
		// screen and finish this one; with no token, the logout row just stops responding to
		// clicks.
		if (!TextUtils.isEmpty(CXPreferencesUtil.readString(context,
				"user_token", ""))) {
			CXPreferencesUtil.saveString(context, "user_token", null);
			MyApplication.mAppContext.saveUserInfo(null);
			MyApplication.mTencent.logout(MyApplication.mAppContext);
			Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			logoutLayout.setOnClickListener(null);
		}
	}

	/**
	 * 确认退出登录
	 */
	private void confirmLogout() {
        String content = "确定退出当前账号吗？";
        UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
        // No dialog at all without user info; login_type 0 gets a warning that the account may not
        // be recoverable.
        if(userInfo != null){
            if(userInfo.login_type == 0){
                content = "确定退出当前帐号吗？若未记住当前帐号密码，退出登录后帐号将无法找回";
            }

            DialogManager.createCommonDialog(context,
                    content, "确定", new SettingConfirmClickListener(this),
                    "取消", null).show();
        }
	}

	private void startUpdateService() {
		// The flag is set before the service starts; onStop and onDestroy clear it.
		UpdateDialogService.appIsRuning = true;
		Intent it = new Intent(MyApplication.mAppContext,
				UpdateDialogService.class);
		it.putExtra("isSettingstart", true);
		context.startService(it);
	}

	/**
	 * 清理缓存
	 * 
	 * @param v
	 */
	@TargetApi(11)
	public void clearCache(View v) {

		// Shows only a confirm dialog; its listener receives this activity, and triggerClearCache
		// exposes clearCacheData to such code.
		DialogManager.createCommonDialog(context,
				getString(R.string.clear_cache_message), getString(R.string.order), new ClearCacheConfirmListener(this), getString(R.string.cancel), null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because initViews and the later steps read context.
		context = this;
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_seeting);

		// initViews must come before bindListeners and refreshVersionInfo, which use the view
		// fields; initFormatter must come before anything that formats a size.
		initViews();
		initFormatter();
		bindListeners();
		calculateCacheSize();
		refreshVersionInfo();

		// Registered here and unregistered in onDestroy; the receiver holds this activity
		// directly.
		msgReceiver = new MsgReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.CHECK.UPDATE.RECEIVER");
		registerReceiver(msgReceiver, filter);
	}

	private MsgReceiver msgReceiver;

	// 用于接收更新的广播
	public static class MsgReceiver extends BroadcastReceiver {

		final MySettingActivity activity;

		public MsgReceiver(MySettingActivity activity) {
			this.activity = activity;
		}

		/**
		 * 服务后台已经完成客户端与服务端的通讯的提示
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Turns the update row back on, which onClick disabled, whatever the outcome.
			activity.cacheLayout.setClickable(true);
			Bundle bundle = intent.getExtras();
			// Missing keys read as false, and the first matching branch wins; e.g. updateApp false
			// with isnetError true shows the network error text and a toast.
			Boolean updateApp = bundle.getBoolean("updateApp");
			Boolean isnetError = bundle.getBoolean("isnetError");
			Boolean isDownFailure = bundle.getBoolean("isDownFailure");
			Boolean isHandDownFailure = bundle.getBoolean("isHandDownFailure");
			if (updateApp == true) {
				activity.cacheStatusText.setText(MySettingActivity
						.getContext(activity).getResources()
						.getString(R.string.check_new_version));

			} else if (updateApp == false && isnetError == false
					&& isDownFailure == false && isHandDownFailure == false) {
				activity.cacheStatusText.setText(MySettingActivity
						.getContext(activity).getResources()
						.getString(R.string.check_none_new_version));

			} else if (isnetError == true) {
				activity.cacheStatusText.setText(MySettingActivity
						.getContext(activity).getResources()
						.getString(R.string.check_network_error));
				Toast.makeText(
						MySettingActivity.getContext(activity),
						MySettingActivity.getContext(activity)
								.getResources()
								.getString(R.string.check_network_error_tip),
						Toast.LENGTH_SHORT).show();
			} else if (isDownFailure == true) {
				activity.cacheStatusText
						.setText(MySettingActivity
								.getContext(activity)
								.getResources()
								.getString(R.string.check_download_new_version_failure));
				Toast.makeText(
								MySettingActivity.getContext(activity),
								MySettingActivity
										.getContext(activity)
										.getResources()
										.getString(
												R.string.check_download_new_version_failure_tip),
								Toast.LENGTH_SHORT).show();
			} else if (isHandDownFailure == true) {
				// A failed manual download shows the same new-version text as a found update.
				activity.cacheStatusText.setText(MySettingActivity
						.getContext(activity).getResources()
						.getString(R.string.check_new_version));
			}
		}
	}

	@Override
	protected void onDestroy() {
		UpdateDialogService.appIsRuning = false;
		// Pairs with registerReceiver in onCreate; skipping it would leak the receiver and,
		// through it, this activity.
		unregisterReceiver(msgReceiver);
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		UpdateDialogService.appIsRuning = false;

		super.onStop();
	}
}
