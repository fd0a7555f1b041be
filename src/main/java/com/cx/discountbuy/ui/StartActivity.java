/*
 * Splash screen that schedules a delayed handoff, clears an expired login and sends device
 * identifiers to the server. onCreate first forwards notification launches to
 * MainFragmentActivity. It then posts a runnable for 3000 ms and, when a token is stored, moves on
 * at once. enterNextScreen sends a first launch to GuideActivity and later launches to
 * MainFragmentActivity. Its isFinishing check turns any call after the activity has begun
 * finishing into a no-op. requestLastLoginAccount runs on every start, whichever token branch was
 * taken.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.AccountManager;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.LastLoginAccount;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.LastLoginSaveListener;
import unnamed.StartActivityDelayRunnable;

public class StartActivity extends CXActivity {
	
	/**
	 * Static entry point that lets classes outside this activity reach the private handoff.
	 */
	public static void enterNextScreenOf(StartActivity activity) {
		activity.enterNextScreen();
	}
	
	private void enterNextScreen() {
		if (isFinishing()) return;
		
		// The flag defaults to true, so the guide shows when nothing is saved. It is set to false
		// before the guide launches, so the guide appears only once.
		boolean isFirstOpen = CXPreferencesUtil.readBoolean(StartActivity.this, "is_first_open", true);
		if (isFirstOpen) {
			CXPreferencesUtil.saveBoolean(StartActivity.this, "is_first_open", false);
			Intent guideIntent = new Intent(StartActivity.this, GuideActivity.class);
			startActivity(guideIntent);
			finish();
		} else {
			Intent intent = new Intent(StartActivity.this, MainFragmentActivity.class);
			intent.putExtra("extra_show_tab_index", 0);
			startActivity(intent);
			finish();
		}
	}
	
	private void handleNotificationIntent(Intent intent) {
		if (intent.getBooleanExtra("from_notification", false)) {
			// Reuses the incoming intent, so its extras reach MainFragmentActivity.
			intent.setClass(StartActivity.this, MainFragmentActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleNotificationIntent(getIntent());
		setContentView(R.layout.activity_start);
		new Handler().postDelayed(new StartActivityDelayRunnable(StartActivity.this), 3000);

		String token = CXPreferencesUtil.readString(this, "user_token", "");
		if (!TextUtils.isEmpty(token)) {
			// A missing expiry reads as 0, which is earlier than the current time, so a token
			// without one is treated as expired and cleared.
			long expires = CXPreferencesUtil.readLong(this, "token_expires", 0);
			long now = System.currentTimeMillis();
			if (expires < now) {
				CXPreferencesUtil.removeSaveValue(this, "user_token");
				CXPreferencesUtil.removeSaveValue(this, "token_expires");
				CXPreferencesUtil.removeSaveValue(this, "nickname");
				CXToastUtil.showToast(this, R.string.toast_account_login_expired);
			}
			// The handoff happens right away, even when the token was just cleared.
			enterNextScreen();
		} else {
			AccountManager accountManager = AccountManager.getMe();
			accountManager.getDefaultAccount();
		}
		requestLastLoginAccount();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleNotificationIntent(intent);
	}
	
	private void requestLastLoginAccount() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		String imsi = telephonyManager.getSubscriberId();
		String mac = CXNetHelper.getMacString(StartActivity.this);
		Map<String,String> params = new HashMap<String, String>();
		params.put("mac", mac);
		params.put("imei", imei);
		params.put("imsi", imsi);
		HttpManager httpManager = new HttpManager();
		// Sends mac, imei and imsi to the LAST_LOGIN_ACCOUNT url with request id 0 and
		// LastLoginAccount as the response type.
		httpManager.request(0, UrlConfig.LAST_LOGIN_ACCOUNT, params, new LastLoginSaveListener(this), LastLoginAccount.class);
	}

}
