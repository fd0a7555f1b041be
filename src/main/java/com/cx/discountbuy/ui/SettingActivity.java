/*
 * Settings screen that shows the installed version and starts UpdateDialogService when asked.
 * Tapping the check-update row disables the row, shows the checking text and starts the service.
 * The static UpdateDialogService.appIsRuning flag is set to true at that point and reset to false
 * in onStop and onDestroy.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.loglocal.CXLog;

/** 设置界面 */
public class SettingActivity extends CXActivity  implements View.OnClickListener{
	private final String TAG = SettingActivity.class.getSimpleName();

	/**
	 * Set in onCreate before initViews, which reads resources and the package version through it.
	 */
	private Context activityContext;    // 当前界面
	private TextView versionText;       // 当前版本号
	private RelativeLayout checkUpdateLayout;    // 检查更新布局

	private void initViews() {
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update_layout);
		checkUpdateLayout.setOnClickListener(this);
		//获取当前版本号
		versionText = (TextView) findViewById(R.id.version_text);
		// The label is the current_version string followed directly by the package's version name.
		versionText.setText(activityContext.getResources().getString(R.string.current_version)+ CXPackageManagerUtil.getPackageVersionName(activityContext));
		CXLog.d(TAG,TAG+"===check_update_app==="+versionText.getText());
	}
	//开始后台service
	private void startUpdateService() {
		// The flag is set before the service starts, and the "isSettingstart" extra marks this
		// launch as coming from this screen.
		UpdateDialogService.appIsRuning = true;
		Intent intent = new Intent(MyApplication.mAppContext, UpdateDialogService.class);
		intent.putExtra("isSettingstart", true);
		startService(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.check_update_layout:   //检查更新
				// Disabling the row keeps further taps from starting the service again.
				checkUpdateLayout.setClickable(false);
				versionText.setText(activityContext.getResources().getString(R.string.checking_update));
				startUpdateService();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		/* 初始化界面 */
		initViews();
	}

	@Override
	protected void onDestroy() {
		UpdateDialogService.appIsRuning = false;
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		// onStop clears the flag as well, so it is false as soon as the screen leaves view, not
		// only when the screen is destroyed.
		UpdateDialogService.appIsRuning = false;
		super.onStop();
	}
}
