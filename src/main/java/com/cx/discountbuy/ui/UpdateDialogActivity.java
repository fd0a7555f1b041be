/*
 * Shows app-update dialogs and drives the download and installation of a new apk. onCreate reads
 * the intent extras, picks a dialog mode from updatetype, and shows a BasicDialogFragment. It then
 * registers a MsgReceiver that feeds download-progress broadcasts into that fragment. The
 * fragment's button callbacks start UpdateApkService with the url, the md5 and the temp and final
 * paths in the cache root, or record today's date in preferences, switch to the install dialog, or
 * launch the package installer. A forced update exits the app on refusal. UpdateDialogHandler
 * changes the dialog through the static accessors.
 */
package com.cx.discountbuy.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.services.UpdateApkService;
import com.cx.discountbuy.ui.dialog.BasicDialogFragment;
import com.cx.discountbuy.ui.dialog.BasicDialogFragment$DialogFragmentClickImpl;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPreferVisitor;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.UpdateDialogHandler;

/**
 * 版本更新弹出框Activity，继承CXActivity，实现弹出框监听接口
 */
public class UpdateDialogActivity extends CXActivity implements
		BasicDialogFragment$DialogFragmentClickImpl {
	private final String tag = UpdateDialogActivity.class.getSimpleName();
	private Context context;

	/**
	 * Mode codes passed to BasicDialogFragment.newInstance and returned in its click callbacks.
	 * Mode 4, written as a bare literal, is the dialog for an already downloaded package.
	 */
	private final int MODE_CONFIRM = 0;// 对话框常量
	private final int MODE_CANCEL = 1;
	private final int MODE_DOWNLOADING = 2;
	private final int MODE_INSTALL = 3;
	private String cacheDir;
	private File apkFile;
	/**
	 * Filled from the isforced extra. When true, refusing the update or finishing the install
	 * calls exitDiscount.
	 */
	private Boolean isForced;// 是否强制更新
	private String updateUrl;
	private String updateMd5;// 下载包应有的md5
	private SimpleDateFormat dateFormat;
	// <---------手动更新设置缓存---------->//
	private boolean isManualStart = false;// 是否手动检查更新
	private int onlineVersionCode;
	private int updateType;

	// <---------手动更新设置缓存---------->//
	BasicDialogFragment dialogFragment;
	private String fragmentTag = "frag";
	private int dialogType = 0;
	private Bundle dialogArgs = null;
	private Intent updateIntent = null;

	/**
	 * doPositiveClick sends it message 3, instead of downloading, when the device is on a mobile
	 * connection.
	 */
	private Handler handler3 = new UpdateDialogHandler(this);

	private UpdateDialogActivity$MsgReceiver msgReceiver;

	// 供UpdateDialogHandler访问的方法
	public static int setDialogType(UpdateDialogActivity activity, int dialogType) {
		activity.dialogType = dialogType;
		return dialogType;
	}

	public static Context getContext(UpdateDialogActivity activity) {
		return activity.context;
	}

	public static Bundle setDialogArgs(UpdateDialogActivity activity, Bundle dialogArgs) {
		activity.dialogArgs = dialogArgs;
		return dialogArgs;
	}

	public static Bundle getDialogArgs(UpdateDialogActivity activity) {
		return activity.dialogArgs;
	}

	public static void showDialogFor(UpdateDialogActivity activity) {
		activity.showDialog();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_dialog_appupdate);
		context = UpdateDialogActivity.this;
		cacheDir = CXStorageUtil.getHjCacheRootPath(context);
		// Same path as DOWNPATH in startUpdateApk, so installApk looks where the service is told
		// to write.
		apkFile = new File(cacheDir + "一折抢购.apk");
		((RelativeLayout) findViewById(R.id.alpha_back)).getBackground()
				.setAlpha(40);
		// 1.)读取参数并显示对话框
		readIntentExtras();

		// 2.)注册广播接收器, 接收下载进度
		msgReceiver = new UpdateDialogActivity$MsgReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("COM.CHECK.UPDATE.PROGRESS");
		// The receiver is unregistered in onDestroy, which pairs with this registration.
		registerReceiver(msgReceiver, filter);
	}

	/**
	 * DialogUpdateActivity退出需要取消广播接收器的注册
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the user cannot leave the update screen with it.
		// All other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(
				keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 展示对话框
	 */
	@SuppressLint("NewApi")
	private void showDialog() {
		// Any fragment already shown under the tag is removed in the same transaction, so only one
		// dialog is ever on screen. show commits the transaction.
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		final Fragment prev = getFragmentManager()
				.findFragmentByTag(fragmentTag);
		if (prev != null) {
			ft.remove(prev);
		}
		dialogFragment = BasicDialogFragment.newInstance(dialogType, dialogArgs);
		// Blocks dismissal by outside touch or back, so a button callback must end the dialog.
		dialogFragment.setCancelable(false);
		dialogFragment.show(ft, fragmentTag);
	}

	/**
	 * 关闭对话框时结束整个应用程序。
	 */
	@Override
	public void doCloseClick(final int mode) {
		// Every mode exits the whole app.
		MainFragmentActivity.exitDiscount();
	}

	@Override
	public void doNegativeClick(final int mode, final String btName) {
		final Bundle data = new Bundle();
		switch (mode) {
		case MODE_CANCEL:
		case MODE_DOWNLOADING:
			// A forced update exits the app. Today's date is still saved and the activity finishes
			// afterwards.
			if (isForced) {
				MainFragmentActivity.exitDiscount();
			}
			if (dateFormat == null) {
				// Built lazily once and reused by every branch that stores the yyyy-MM-dd date
				// under updateCache/updatedate.
				dateFormat = new SimpleDateFormat("yyyy-MM-dd",
						Locale.getDefault());
			}
			final String date = dateFormat.format(new Date());
			CXPreferVisitor.getInstance(context).saveValue(
					"updateCache",
					"updatedate", date);
			CXLog.d(tag, tag + "===isManstart===" + isManualStart);
			CXLog.d(tag, tag + "===onLineCode===" + onlineVersionCode);
			if (isManualStart) {
				CXPreferVisitor.getInstance(context).saveValue(
						"updateVersionCode",
						"versioncode",
						onlineVersionCode);
			}
			finish();
			break;
		case MODE_INSTALL:
			// The branch is chosen by comparing the button label with string resources. The
			// download label restarts the download and shows the install dialog again; the install
			// label installs. Any other label ends the update.
			if (btName.equals(context.getResources().getString(
					R.string.btn_down))) {
				startUpdateApk(context, updateUrl);
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.getDefault());
				}
				final String date2 = dateFormat.format(new Date());
				CXPreferVisitor.getInstance(context).saveValue(
						"updateCache",
						"updatedate", date2);
				dialogType = MODE_INSTALL;
				data.putBoolean("isMandatory", isForced);
				showDialog();
			} else if (btName.equals(context.getResources().getString(
					R.string.btn_install))) {
				installApk();
				if (isForced) {
					MainFragmentActivity.exitDiscount();
				}
				finish();
			} else {
				// Only automatic checks notify the service that the manual download failed. A
				// manual, forced check exits instead.
				if (!isManualStart) {// 非手动更新时广播通知service
					data.putBoolean("isHandDownFailure",
							true);
					sendUpdateBroadcast(data);
				} else if (isForced) {// 如果是强制更新 直接退出app
					MainFragmentActivity.exitDiscount();
				}
				// Set in every case of this branch, before finishing.
				UpdateApkService.isStopSercice = true;
				finish();
			}

			break;
		// Closing the downloaded-package dialog only records the version on a manual start. It
		// does not exit, even when forced.
		case 4:
			CXLog.d(tag, tag + "===onLineCode===" + onlineVersionCode);
			if (isManualStart) {
				CXPreferVisitor.getInstance(context).saveValue(
						"updateVersionCode",
						"versioncode",
						onlineVersionCode);
			}

			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新广播通知service
	 * 
	 * @param data
	 */
	private void sendUpdateBroadcast(final Bundle data) {
		if (updateIntent == null) {
			// One intent is reused. putExtras merges into its extras, so keys from earlier sends
			// remain on later ones.
			updateIntent = new Intent("COM.CHECK.UPDATE.RECEIVER");
		}
		updateIntent.putExtras(data);
		sendBroadcast(updateIntent);
	}

	@Override
	public void doPositiveClick(final int mode) {
		switch (mode) {
		// Confirm and cancel behave alike, except that cancel also records today's date. On a
		// mobile connection both defer to the handler. Otherwise the download starts and the
		// install dialog replaces the current one.
		case MODE_CONFIRM:
			if (CXNetHelper.isMobileConnected(context)) {
				handler3.sendEmptyMessage(3);
			} else {
				startUpdateApk(context, updateUrl);
				dialogType = MODE_INSTALL;
				dialogArgs = new Bundle();
				dialogArgs.putBoolean("isMandatory", isForced);

				showDialog();
			}
			break;
		case MODE_CANCEL:
			if (CXNetHelper.isMobileConnected(context)) {
				handler3.sendEmptyMessage(3);
			} else {
				startUpdateApk(context, updateUrl);
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.getDefault());
				}
				final String date = dateFormat.format(new Date());
				CXPreferVisitor.getInstance(context).saveValue(
						"updateCache",
						"updatedate", date);
				dialogType = MODE_INSTALL;

				dialogArgs = new Bundle();
				dialogArgs.putBoolean("isMandatory", isForced);

				showDialog();

			}
			break;
		case MODE_DOWNLOADING:
			startUpdateApk(context, updateUrl);
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd",
						Locale.getDefault());
			}
			final String date = dateFormat.format(new Date());
			CXPreferVisitor.getInstance(context).saveValue(
					"updateCache",
					"updatedate", date);
			dialogType = MODE_INSTALL;
			dialogArgs = new Bundle();
			dialogArgs.putBoolean("isMandatory", isForced);

			showDialog();
			break;
		case 4:
			// The app exits after launching the installer only when the update is forced.
			installApk();
			if (isForced) {
				MainFragmentActivity.exitDiscount();
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 安装APP
	 */
	public void installApk() {
		// If the apk is missing, a toast is shown, the download restarts, and the activity for the
		// com.cx.main action is brought to the top with needFinish set. Nothing is installed.
		if (!apkFile.exists()) {
			CXToastUtil.showToast(context, R.string.down_install);
			startUpdateApk(context, updateUrl);// 重新下载一次
			final Intent mainActivity = new Intent("com.cx.main");
			mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainActivity.putExtra("needFinish", true);
			startActivity(mainActivity);
			return;
		} else {
			// Opens the package installer on the cached file in a new task.
			final Intent it = new Intent("android.intent.action.VIEW");
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(it);
		}
	}

	/**
	 * 根据传来的弹框类型，更新弹框显示的内容，包括弹窗标题等等，并显示
	 */
	private void readIntentExtras() {
		// Any updatetype other than 0, 1 or 2, including the -1 default when the extra is absent,
		// shows no dialog, and only the backdrop remains.
		final Bundle data = getIntent().getExtras();
		/**
		 * 手动更新设置缓存
		 */
		isManualStart = data.getBoolean("isManstart");
		final String contentMessage = data.getString("contentmsg");
		onlineVersionCode = data.getInt("onlineVersionCode");
		CXLog.d(tag, tag + "===contentmsg===" + contentMessage);
		CXLog.d(tag, tag + "===onLineCode===" + onlineVersionCode);

		/**
		 * 更新类型
		 */
		updateType = data.getInt("updatetype", -1);
		CXLog.d(tag, tag + "===updatetype===" + updateType);
		updateUrl = data.getString("url");
		updateMd5 = data.getString("md5");
		isForced = data.getBoolean("isforced");
		// 提示是否有新版本
		switch (updateType) {
		// Types 0 and 1 differ only in dialog mode: cancel versus confirm. Both carry the title, a
		// fixed message and the server's text.
		case 0:
			dialogType = MODE_CANCEL;
			dialogArgs = new Bundle();
			dialogArgs.putString("title", context
					.getResources()
					.getString(R.string.title_new_version_upate));
			dialogArgs.putString("titleMessage", context
					.getResources()
					.getString(R.string.champion_listmanipuation));
			dialogArgs.putString("titleMessageDown", contentMessage);
			showDialog();
			break;
		case 1:
			dialogType = MODE_CONFIRM;
			dialogArgs = new Bundle();
			dialogArgs.putString("title", context
					.getResources()
					.getString(R.string.title_new_version_upate));
			dialogArgs.putString("titleMessage", context
					.getResources()
					.getString(R.string.champion_listmanipuation));
			dialogArgs.putString("titleMessageDown", contentMessage);
			showDialog();
			break;
		case 2:// 提示有新的安装包，直接安装新的apk
			CXLog.d(tag, tag + "===有新的安装包===直接安装APK");
			dialogType = 4;
			dialogArgs = new Bundle();
			dialogArgs.putBoolean("isMandatory", isForced);
			dialogArgs.putString("title", context
					.getResources()
					.getString(R.string.title_new_version_upate));
			dialogArgs.putString("titleMessageDown", contentMessage);
			showDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 启动下载服务，下载APK
	 * 
	 * @param context
	 * @param url
	 */
	public synchronized void startUpdateApk(final Context context,
			final String url) {
		UpdateApkService.isStopSercice = false;
		final Intent intent = new Intent(context, UpdateApkService.class);
		intent.putExtra("UPDATE_URL", url);
		intent.putExtra("UPDATE_MD5", updateMd5);
		intent.putExtra("DOWN_TEMP_PATH",
				cacheDir + context.getPackageName() + "_一折抢购.tmp");
		intent.putExtra("DOWNPATH", cacheDir + "一折抢购.apk");
		context.startService(intent);
	}
}
