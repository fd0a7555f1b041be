/*
 * Shows the user's open tasks, both share-channel tasks not yet shared and app-install tasks,
 * under a header with the coupon balance and reward counts. onCreate builds the views and calls
 * loadTasks, which shows the loading state and asks TaskDataManager for the list through a
 * TaskResultListener. Replies come back through the static hooks: handleTaskResult turns a
 * TaskResult into TaskVo rows and passes them to a LoadTask on a background thread. The
 * onTaskListFiltered and onTaskListReady hooks then run checkApkTasks, which sends blocking
 * install reports, and showTaskList. Share tasks are settled in onNewIntent, and showUI keeps
 * exactly one of four views visible.
 */
package com.cx.discountbuy.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cx.discountbuy.CXFragmentActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.task.SuccessAnimationActivity;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.ApkReportResult;
import com.cx.discountbuy.task.model.ApkTaskModle;
import com.cx.discountbuy.task.model.GoodsInfo;
import com.cx.discountbuy.task.model.ShareChannel;
import com.cx.discountbuy.task.model.TaskResult;
import com.cx.discountbuy.ui.adapter.TaskAdapter;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.loglocal.CXLog;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.LoadTask;
import unnamed.ShareReportListener;
import unnamed.TaskResultListener;

public class TaskActivity extends CXFragmentActivity implements View.OnClickListener{
	
	public static final int UI_EMPTY = 1;
	public static final int UI_DATA = 2;
	public static final int UI_ERROR = 3;
	public static final int UI_LOADING = 4;
	
	private TextView emptyView;
	private View loadingView;
	private View errorView;
	private TextView errorText;
	private ListView taskListView;
	private TextView tvCount;
	private TextView couponText;
	private TextView ticketsText;
	/**
	 * Holds the rows on screen. It is built on the TaskDataManager singleton and torn down in
	 * onDestroy.
	 */
	private TaskAdapter taskAdapter;
	
	/**
	 * The back button reads this extra. If it equals JoinResultActivity's simple name, the
	 * activity only finishes; any other value, or no value, opens MainFragmentActivity first.
	 */
	public static final String EXTRA_FROM="from";
	public static final String TAG = TaskActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other);
		// Views must exist before loadTasks runs, because loadTasks calls showUI at once.
		initViews();
		loadTasks();
	}
	
	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText(R.string.new_task);
		loadingView = findViewById(R.id.load);
		errorView = findViewById(R.id.load_error);
		errorText = (TextView)findViewById(R.id.error_text);
		emptyView = (TextView)findViewById(R.id.tv_empty);
		taskListView = (ListView)findViewById(R.id.lv_tasks);
		tvCount = (TextView)findViewById(R.id.tv_title_count);
		// The reload button sits inside errorView, so it can only be tapped while the error state
		// is visible.
		errorView.findViewById(R.id.btn_reload).setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated without a parent. It holds the coupon text, the reward text and
		// the recharge button, and it scrolls with the list.
		View headerView = inflater.inflate(R.layout.header_tasks, null);
		couponText = (TextView)headerView.findViewById(R.id.tv_coupons);
		ticketsText = (TextView)headerView.findViewById(R.id.tv_tasks_rewards);
		headerView.findViewById(R.id.btn_recharge).setOnClickListener(this);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		taskListView.addHeaderView(headerView);
		taskAdapter = new TaskAdapter(this, TaskDataManager.getMe());
		taskListView.setAdapter(taskAdapter);
	}
	
	private void showLoadError(int code, String errorText) {
		showUI(UI_ERROR);
		// Codes 500 to 699 show the fixed server-error text. Any other code shows network_error;
		// for example 503 gives the server text, and 404 or 0 gives the network text.
		if (code >= 500 && code < 700) {
			this.errorText.setText("服务器错误，请重试");
		} else {
			this.errorText.setText(R.string.network_error);
		}
	}
	
	/**
	 * Static hook so listener classes outside this one can reach the private handler.
	 */
	public static void onTaskError(TaskActivity activity, int code,
			String errorText) {
		activity.showLoadError(code, errorText);
	}

	private void handleTaskResult(BaseHttpResult baseResult) {
		// The view is not touched once the activity is closing, because the reply may arrive after
		// the user has left.
		if (isFinishing()) {
			return;
		}
		// A null reply, a reply that is not a TaskResult, or one with success false all end in the
		// error state.
		if (baseResult != null && baseResult instanceof TaskResult) {
			TaskResult result = (TaskResult)baseResult;
			if (!result.success) {
				showUI(UI_ERROR);
				return;
			}
			// Builds the header coupon line from task_coupon_info with the arguments 1 and
			// coupon_ratio, then renders it as HTML.
			String couponFo1 = getString(R.string.task_coupon_info, 1,
					result.coupon_ratio);
			couponText.setText(Html.fromHtml(couponFo1));
			// Nothing is shown here on success; the rows go to the background task first.
			checkApkTasksAsync(convertToViewObject(result));
		} else {
			showUI(UI_ERROR);
		}
	}
	
	public static void onTaskResult(TaskActivity activity, BaseHttpResult baseResult) {
		activity.handleTaskResult(baseResult);
	}
	
	/**
	 * checkApkTasks calls the Sync report methods, which return their results directly, so this
	 * hook blocks its calling thread while they run.
	 */
	public static void onTaskListFiltered(TaskActivity activity, List<TaskAdapter.TaskVo> filteredList) {
		activity.checkApkTasks(filteredList);
	}
	
	
	/**
	 * apk已被卸载：上报服务器，上报成功后从列表中移除该任务
	 * @param iter
	 * @param apkModel
	 */
	private void  removeUninstalledApkTask(Iterator<TaskAdapter.TaskVo> iter,
			ApkTaskModle apkModel) {
		// The row is removed through the iterator only when the server confirms the report. On a
		// failed result or a VolleyError the row stays and is checked again on the next pass. The
		// iterator must sit on this task's element, because remove drops the element most recently
		// returned by next.
		if(null != iter && null !=apkModel){
			try {
				BaseHttpResult result = TaskDataManager.getMe().reportApkDayTaskUninstallSync(apkModel.id);		
				if(null != result && result.success){		
					iter.remove();
				}else{
					CXLog.e("task", "apk中途卸载，但是上报失败了");
				}
			} catch (VolleyError e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 刷新tasklistview
	 * @param datas
	 */
	private void addTasks(List<TaskAdapter.TaskVo> datas) {
		taskAdapter.addDatas(datas, true);
		refreshTasksCount();//刷新未完成任务数与奖励数
	}

	private void loadTasks() {
		showUI(UI_LOADING);
		// The loading state is shown first. The listener is given this activity so it can call
		// back through the static hooks.
		TaskDataManager.getMe().requestTaskAppList(0, Integer.MAX_VALUE,
				new TaskResultListener(this));
	}
	
	public static void onTaskListReady(TaskActivity activity, List<TaskAdapter.TaskVo> list) {
		activity.showTaskList(list);
	}
	
	/**
	 * Reports the install task with step value 2. On success, the returned coupon_bal overwrites
	 * the cached UserInfo balance and is saved, a success screen opens, and the row is removed. On
	 * a failed result or a VolleyError the row stays.
	 */
	private void completeApkTask(Iterator<TaskAdapter.TaskVo> iter, ApkTaskModle apkModel) {
		if (null != iter && null != apkModel) {
			try {
				ApkReportResult result = TaskDataManager
						.getMe().requestApkTaskReportSync(apkModel.id,
								apkModel.taskType,
								2,
								apkModel);

				if (null != result && result.success) {
					UserInfo u = MyApplication.mAppContext.getUserInfo();
					if (null != u) {
						u.coupon_bal = result.coupon_bal;// 抵用券
						MyApplication.mAppContext.saveUserInfo(u);
					}
					String tipString = getString(R.string.success_tips_4,
							apkModel.title, apkModel.overday, apkModel.couponExtra);
					// 4 * 4 = 16 is passed as the font size for the success text.
					startSuccessActivity(tipString, 4 * 4);//显示完成的textview
					iter.remove();
				} else if (null != result) {
					int errCode = result.err_code;
				}

			} catch (VolleyError e) {
				e.printStackTrace();
			}
		}
	}
	
	@TargetApi(11)
	private void checkApkTasksAsync(List<TaskAdapter.TaskVo> all){
		if(null !=all){
			AsyncTask<Void, Void, Void> task = new LoadTask(this, all);
			// On API 11 and above the task runs on the shared thread pool instead of the serial
			// default executor. A null list starts nothing.
			if (Build.VERSION.SDK_INT >= 11) {
				task.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				task.execute();
			}
		}
		
	}
	
	private void showTaskList(List<TaskAdapter.TaskVo> list) {
		// A null or empty list shows the empty state. Otherwise the balance is refreshed before
		// the rows and counts are updated.
		if (list == null || list.size() <= 0) {
			showUI(UI_EMPTY);
			return;
		}
		showUI(UI_DATA);
		refreshTickets();
		addTasks(list);
	}
	
	
	/**
	 * 检查apk任务：已卸载的上报并移除，安装已满天数的上报完成
	 * @param all
	 */
	private void checkApkTasks(List<TaskAdapter.TaskVo> all) {
		Long installTime;
		long waitTime;
		if (all != null ) {//判断每个任务
			Iterator<TaskAdapter.TaskVo> iter = all.iterator();
			while (iter.hasNext()) {
				TaskAdapter.TaskVo task = iter.next();
				if (task != null) {
					ApkTaskModle apkModel = task.mApkModel;
					if (apkModel != null) {
						// Only tasks with a package name, taskType 3 and currentstep 1 are
						// examined; all other rows are left alone.
						if (!TextUtils.isEmpty(apkModel.packageName)
								&& apkModel.taskType == 3) {
							if (apkModel.currentstep == 1) {
								if(CXPackageManagerUtil.isInstall(this,apkModel.packageName)){
									installTime = apkModel.installTime;
									// An installed app with no recorded installTime is skipped on
									// this pass.
									if(null!=installTime){
										// 24L makes the product a long. For example, overday 30
										// gives 2,592,000,000 ms, which would overflow an int;
										// overday 3 gives 259,200,000 ms.
										waitTime = apkModel.overday
												* 24L
												* 60
												* 60 * 1000;
										// Elapsed time is the current time plus the application's
										// time interval, minus installTime. For example,
										// installTime plus 259,200,000 ms reached with overday 3
										// completes the task.
										if (System.currentTimeMillis()
												+ MyApplication.mAppContext
														.getTimeInterval()
												- installTime >= waitTime) {
											completeApkTask(iter, apkModel);
										}

									}
									
								}else{//已卸载，上报并移除这个任务
									removeUninstalledApkTask(iter, apkModel);
								}
							}
						}
					}
				}

			}
		}
	}
	
	/**
	 * Builds the rows. Each share channel not yet shared becomes a row carrying the result's
	 * goodsInfo, and each non-null apk becomes a row. The status field of the input apk objects is
	 * changed in place. A null input gives an empty list.
	 */
	public List<TaskAdapter.TaskVo> convertToViewObject(TaskResult input) {
		String dirPath;
		List<TaskAdapter.TaskVo> list = new ArrayList<TaskAdapter.TaskVo>();
		if (input != null) {
			//社交分享的，没有分享的做进去。
			List<ShareChannel> shares = input.shareChannelList;
			if (shares != null) {
				for (ShareChannel share : shares) {
					if (share != null && !share.isshare) {
						TaskAdapter.TaskVo vo = new TaskAdapter.TaskVo();
						vo.mShareChannel = share;
						vo.goodsInfo = input.goodsInfo;
						list.add(vo);
					}
				}
			}

			//apk安装的：已下载的标记为1，已安装的标记为2
			List<ApkTaskModle> apks = input.apkList;
			if (apks != null) {
				for (ApkTaskModle apk : apks) {
					if (apk != null) {
						// This is the path where DownloadTask saves this apk, under download/ in
						// the cache root.
						dirPath = DownloadTask.generateFileName(CXStorageUtil.getHjCacheRootPath(this)+ "download/", apk);
						if (new File(dirPath).exists()) {
							apk.status = 1;
						}
						// This check runs after the file check, so an installed app ends with
						// status 2 even if its file also exists. If neither check matches, the
						// status from the server is kept.
						if(CXPackageManagerUtil.isInstall(this, apk.packageName)){
							apk.status = 2;
						}

						TaskAdapter.TaskVo vo = new TaskAdapter.TaskVo();
						vo.mApkModel = apk;
						list.add(vo);
					}
				}
			}
			// Drops null rows and share rows missing goodsInfo or a channel. If input.goodsInfo is
			// null, every share row is removed here.
			Iterator<TaskAdapter.TaskVo> iter = list.iterator();
			while (iter.hasNext()) {
				TaskAdapter.TaskVo vo = iter.next();
				if(vo ==null){
					iter.remove();
					continue;
				}
				if(vo.mApkModel ==null){
					if(vo.goodsInfo ==null || vo.mShareChannel == null){
						iter.remove();
					}
				}
			}
		}
		return list;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 1 is the recharge screen started from onClick, so the balance and
			// counts are re-read after it returns.
			if (requestCode == 1) {
				refreshTickets();//充值返回后刷新
				refreshTasksCount();
			}
		}
		// Every result is forwarded to the share SDK whatever the code, so its share callbacks
		// still fire.
		UMShareAPI.get(this)
				.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		Intent recharge;
		switch (v.getId()) {
		case R.id.iv_back:
			recharge = getIntent();
			final String srcSign = recharge.getStringExtra(EXTRA_FROM);
			if (JoinResultActivity.class.getSimpleName().equals(srcSign)) {
				finish();
			} else {
				Intent intent = new Intent(this, MainFragmentActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_reload:
			showUI(UI_LOADING);
			loadTasks();
			break;
		case R.id.btn_recharge:
			recharge = new Intent(this, RechargeActivity.class);
			startActivityForResult(recharge, 1);
			break;
		}
	}
	
	/***
	 * 从微信分享返回时，结算分享任务并上报服务器。
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each share row of type 1 with goodsInfo is settled. The success screen uses font size
		// 33, the channel's couponqty is added to the cached balance before the report is sent and
		// whatever its outcome, the row is removed, and the report then goes out asynchronously.
		// Rows of other types stay.
		if (intent.getBooleanExtra("wxshare", false)) {
			List<TaskAdapter.TaskVo> all = taskAdapter.getDatas();
			if (null != all) {
				Iterator<TaskAdapter.TaskVo> iter =all.iterator();				
				while (iter.hasNext()) {
					TaskAdapter.TaskVo task = iter.next();
					if (null != task) {
						ShareChannel mc = task.mShareChannel;
						if (mc != null) {
							GoodsInfo goodsInfo = task.goodsInfo;
							if(null !=goodsInfo && mc.type == 1){
								startSuccessActivity(getString(R.string.success_tips_2,
										mc.couponqty), 33);
								UserInfo u = MyApplication.mAppContext
										.getUserInfo();
								if (null != u) {
									u.coupon_bal += task.mShareChannel.couponqty;
									MyApplication.mAppContext.saveUserInfo(u);
								}							
								refreshTickets();
								iter.remove();
								taskAdapter.notifyDataSetChanged();
								refreshTasksCount();
								TaskDataManager.getMe().requestShareTaskReport(mc.id,
										goodsInfo.good_id,goodsInfo.discount_no, new ShareReportListener(
												this));
							}
						}
					}
				}
			}			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Balance and counts are re-read on every return, for example after a success screen or a
		// recharge.
		refreshTickets();
		refreshTasksCount();
		if(taskAdapter != null){//刷新列表
			taskAdapter.notifyDataSetChanged();
		}
	}
	
	public void refreshTasksCount() {
		// Also saves the reward count in preferences under task_tickets_num.
		int conuntAvaliable = taskAdapter.getUnFinishTaskSize();
		int counts = taskAdapter.getTasksRewards();
		CXPreferencesUtil.saveInt(this, "task_tickets_num",
				counts);
		Spanned text = Html.fromHtml(getString(R.string.tasks_info,
				conuntAvaliable, counts));
		ticketsText.setText(text);
	}
	
	public void refreshTickets() {
		String couponCount;
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		// With no cached user, the balance text keeps whatever it last showed.
		if (null != userInfo) {
			couponCount = getString(R.string.tickets, userInfo.coupon_bal);
			tvCount.setText(Html.fromHtml(couponCount));	
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		taskAdapter.destroy();
	}
	
	/**
	 * Each known value makes exactly one of list, loading, error and empty visible. Any other
	 * value changes nothing.
	 */
	public void showUI(int i) {
		switch (i) {
		case UI_EMPTY:
			taskListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		case UI_DATA:
			taskListView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		case UI_ERROR:
			taskListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;
		case UI_LOADING:
			taskListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Sends the tip text and font size as extras under these keys. The callers pass 16 for install
	 * tasks and 33 for share tasks.
	 */
	public void startSuccessActivity(String tips, int fontSize) {
		Intent intent = new Intent(this, SuccessAnimationActivity.class);
		intent.putExtra("extra_tips", tips);
		intent.putExtra("extra_font_size", fontSize);
		startActivity(intent);
	}
}
