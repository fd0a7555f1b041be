/*
 * Singleton that sends the task-related server requests and parses their replies. The async
 * methods build parameters with buildParams and send them either through helper threads or through
 * NetDataManager, wrapping the caller's listener in a callback class. The Sync methods block the
 * calling thread on a Volley RequestFuture through waitFor. The static parse methods turn reply
 * JSON into result models. The isSyncTicketNum flag decides whether the ticket count is fetched
 * from the server or read from preferences.
 */
package com.cx.discountbuy.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.model.TaskTicketsNum;
import com.cx.discountbuy.task.model.ApkReportResult;
import com.cx.discountbuy.task.model.ApkTaskModle;
import com.cx.discountbuy.task.model.ApkTaskModle$JsonKeys;
import com.cx.discountbuy.task.model.GoodsInfo;
import com.cx.discountbuy.task.model.ShareChannel;
import com.cx.discountbuy.task.model.ShareReportResult;
import com.cx.discountbuy.task.model.TaskResult;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetRequestParamsUtil;
import com.cx.tools.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApkReportCallback;
import unnamed.ApkTaskRequest;
import unnamed.ShareReportCallback;
import unnamed.TaskAppListThread;
import unnamed.TaskListCallback;
import unnamed.TaskTicketNumThread;
import unnamed.TaskTicketRequest;
import unnamed.TaskTicketsCallback;
import unnamed.TaskTicketsListener;

/**
 * 任务数据管理：任务列表、任务券数目、apk任务与分享任务的上报
 */
public class TaskDataManager {

	public static final String TAG = TaskDataManager.class.getSimpleName();

	/**
	 * Created lazily by getMe and kept for the life of the process.
	 */
	private static TaskDataManager instance;

	/**
	 * The application context taken from MyApplication, so the singleton holds no activity.
	 */
	private Context context;

	/** 子线程收集完已安装应用后，回到主线程发请求 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/** true 表示任务券数目需要向服务器重新同步（用户切换、同步失败时置为 true） */
	public boolean isSyncTicketNum = true;

	private TaskDataManager(Context context) {
		this.context = context;
	}

	/**
	 * synchronized so that concurrent first calls still create exactly one instance.
	 */
	public static synchronized TaskDataManager getMe() {
		if (instance == null) {
			instance = new TaskDataManager(MyApplication.mAppContext);
		}
		return instance;
	}

	/**
	 * Static accessors that let the helper classes reach this manager's private state.
	 */
	public static Context getContext(TaskDataManager manager) {
		return manager.context;
	}

	public static Handler getMainHandler(TaskDataManager manager) {
		return manager.mainHandler;
	}

	/**
	 * 同步完成任务可获得的券数目；已同步时直接返回保存的数目
	 */
	public void syncTaskTicketsNum(int taskType, com.cx.discountbuy.manager.ReturnDatasListener listener) {
		TaskTicketsListener ticketsListener = new TaskTicketsListener(this, listener);
		// With no sync needed, it builds a successful result from the saved "task_tickets_num"
		// value (default 0). It delivers the result at once on the caller's thread, without a
		// request.
		if (!isSyncTicketNum) {
			TaskTicketsNum ticketsNum = new TaskTicketsNum();
			ticketsNum.success = true;
			ticketsNum.coupon_task = CXPreferencesUtil.readInt(context, "task_tickets_num", 0);
			ticketsListener.onTicketsSynced(ticketsNum, taskType);
			return;
		}
		// Otherwise a worker thread fetches the count, and the callback reports back for this
		// taskType.
		new TaskTicketNumThread(this, buildParams(), new TaskTicketsCallback(this, ticketsListener, taskType), taskType).start();
	}

	/**
	 * 请求任务列表（分享任务与apk任务）
	 */
	public void requestTaskAppList(int start, int limit, ReturnDatasListener listener) {
		Map<String, String> params = buildParams();
		// Paging window: start is the offset and limit is the page size sent to the server.
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		new TaskAppListThread(this, params, new TaskListCallback(this, listener)).start();
	}

	/**
	 * apk任务完成某一步后上报
	 */
	public void requestApkTaskReport(long taskId, int taskType, int finishedStep, ApkTaskModle apkModel, ReturnDatasListener listener) {
		Map<String, String> params = buildParams();
		params.put("pkg_name", apkModel.packageName);
		params.put("chanid", apkModel.chanId);
		params.put("ver_name", apkModel.versionName);
		params.put("ver_code", String.valueOf(apkModel.versionCode));
		params.put("task_id", String.valueOf(taskId));
		params.put("task_type", String.valueOf(taskType));
		// The server reads this key exactly as written here, so keep its spelling.
		params.put("finisedstep", String.valueOf(finishedStep));
		params.put("apk_org", apkModel.serverApkOrg);
		params.put("coupon_qty", String.valueOf(apkModel.couponQty));
		// taskType is also passed as the request type argument to NetDataManager.
		new NetDataManager(new ApkReportCallback(this, listener)).request(UrlConfig.GET_APK_TASK_FINISH_REPORT_URL, params, taskType, TAG);
	}

	/**
	 * 同步上报apk任务，须在子线程调用
	 */
	public ApkReportResult requestApkTaskReportSync(long taskId, int taskType, int finishedStep, ApkTaskModle apkModel) throws VolleyError {
		// The same future serves as success and error listener, so waitFor sees either outcome.
		// The map starts empty, and the report's fields come from the constructor arguments.
		// Blocks for up to 10 seconds.
		RequestFuture<String> future = RequestFuture.newFuture();
		return parseApkReport(this, waitFor(future, new ApkTaskRequest(this, Request.Method.POST, UrlConfig.GET_APK_TASK_FINISH_REPORT_URL,
				future, future, new HashMap<String, String>(), apkModel, taskId, taskType, finishedStep)));
	}

	/**
	 * 同步上报按天计算的apk任务中途被卸载，须在子线程调用
	 */
	public BaseHttpResult reportApkDayTaskUninstallSync(long taskId) throws VolleyError {
		RequestFuture<String> future = RequestFuture.newFuture();
		// The raw reply JSON is wrapped unchanged in a BaseHttpResult.
		return new BaseHttpResult(waitFor(future, new TaskTicketRequest(this, Request.Method.POST, UrlConfig.GET_APK_TASK_UNINSTALL_REPORT_URL,
				future, future, taskId)));
	}

	/**
	 * 分享任务完成后上报
	 */
	public void requestShareTaskReport(long taskId, int goodId, int discountNo, ReturnDatasListener listener) {
		Map<String, String> params = buildParams();
		params.put("task_id", String.valueOf(taskId));
		params.put("good_id", String.valueOf(goodId));
		params.put("discount_no", String.valueOf(discountNo));
		// Uses request type 0, unlike the apk report, which passes its taskType.
		new NetDataManager(new ShareReportCallback(this, listener)).request(UrlConfig.GET_SHARE_TASK_FINISH_REPORT_URL, params, 0, TAG);
	}

	/**
	 * Copies paging and ratio fields, with 0 when absent. Converts the goods object, the share
	 * channels and the apk list only when present; a missing section leaves that field as the
	 * constructor set it.
	 */
	public static TaskResult parseTaskResult(TaskDataManager manager, JSONObject json) {
		TaskResult result = new TaskResult(json);
		result.coupon_ratio = json.optInt("coupon_ratio");
		result.start = json.optInt("start");
		result.limit = json.optInt("limit");
		Gson gson = new Gson();
		JSONObject goods = json.optJSONObject("goodsInfo");
		if (goods != null) {
			result.goodsInfo = gson.fromJson(goods.toString(), GoodsInfo.class);
		}
		JSONArray shares = json.optJSONArray("shareChannelList");
		if (shares != null) {
			// Copied into an ArrayList because Arrays.asList has a fixed size and could not be
			// added to later.
			result.shareChannelList = new ArrayList<ShareChannel>(Arrays.asList(gson.fromJson(shares.toString(), ShareChannel[].class)));
		}
		JSONArray apks = json.optJSONArray("apkList");
		if (apks != null) {
			result.apkList = new ArrayList<ApkTaskModle>();
			for (int i = 0; i < apks.length(); i++) {
				result.apkList.add(parseApkTask(apks.optJSONObject(i)));
			}
		}
		return result;
	}

	public static ApkReportResult parseApkReport(TaskDataManager manager, JSONObject json) {
		ApkReportResult result = new ApkReportResult(json);
		result.coupon_bal = json.optInt("coupon_bal");
		result.pkg_name = json.optString("pkg_name");
		return result;
	}

	public static ShareReportResult parseShareReport(TaskDataManager manager, JSONObject json) {
		ShareReportResult result = new ShareReportResult(json);
		result.coupon_bal = json.optInt("coupon_bal");
		result.taskid = json.optLong("taskid");
		return result;
	}

	/**
	 * Missing keys become 0, empty string or false through the opt getters. serverApkOrg instead
	 * keeps its default when absent.
	 */
	private static ApkTaskModle parseApkTask(JSONObject item) {
		ApkTaskModle apk = new ApkTaskModle();
		apk.id = item.optLong(ApkTaskModle$JsonKeys.ID_KEY);
		apk.packageName = item.optString(ApkTaskModle$JsonKeys.PKGNAME_KEY);
		apk.versionCode = item.optInt(ApkTaskModle$JsonKeys.VERCODE_KEY);
		apk.versionName = item.optString(ApkTaskModle$JsonKeys.VERNAME_KEY);
		apk.serverApkOrg = item.optString(ApkTaskModle$JsonKeys.APKORG_KEY, apk.serverApkOrg);
		apk.title = item.optString(ApkTaskModle$JsonKeys.APPNAME_KEY);
		apk.downloadUrl = item.optString(ApkTaskModle$JsonKeys.APKURL_KEY);
		apk.iconUrl = item.optString(ApkTaskModle$JsonKeys.ICONURL_KEY);
		apk.fileSize = item.optLong(ApkTaskModle$JsonKeys.SIZE_KEY);
		apk.delayTime = item.optInt(ApkTaskModle$JsonKeys.DELAYTIME_KEY);
		apk.preDown = item.optBoolean(ApkTaskModle$JsonKeys.PREDOWN_KEY);
		apk.signMd5 = item.optString(ApkTaskModle$JsonKeys.SIGNMD5_KEY);
		apk.couponQty = item.optInt(ApkTaskModle$JsonKeys.COUPONQTY_KEY);
		apk.intro = item.optString(ApkTaskModle$JsonKeys.INTRO_KEY);
		apk.appDesc = item.optString(ApkTaskModle$JsonKeys.APPDESC_KEY);
		apk.couponExtra = item.optInt(ApkTaskModle$JsonKeys.COUPONEXTRA_KEY);
		apk.taskType = item.optInt(ApkTaskModle$JsonKeys.TASKTYPE_KEY);
		apk.chanId = item.optString(ApkTaskModle$JsonKeys.CHANID_KEY);
		apk.expireTime = item.optInt(ApkTaskModle$JsonKeys.EXPIRETIME_KEY);
		apk.downCount = item.optInt(ApkTaskModle$JsonKeys.DOWNCOUNT_KEY);
		apk.overday = item.optInt(ApkTaskModle$JsonKeys.OVERDAY);
		// 安装时间（毫秒），未安装时没有该字段
		if (item.has(ApkTaskModle$JsonKeys.INSTALL_TIME)) {
			apk.installTime = item.optLong(ApkTaskModle$JsonKeys.INSTALL_TIME);
		}
		apk.reward = item.optInt(ApkTaskModle$JsonKeys.REWARD);
		apk.totalstep = item.optInt(ApkTaskModle$JsonKeys.TOTALSTEP);
		apk.currentstep = item.optInt(ApkTaskModle$JsonKeys.CURRENTSTEP);
		return apk;
	}

	/** 用户与设备参数 */
	private Map<String, String> buildParams() {
		// Returns a new map on each call, so callers can add their own keys. The token is empty
		// when none is stored.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", CXPreferencesUtil.readString(context, "user_token", ""));
		return NetRequestParamsUtil.addRecParams(params, context);
	}

	/**
	 * Links the future to the request so that cancelling the future also cancels the request, then
	 * queues it on the shared Volley queue under this tag.
	 */
	private JSONObject waitFor(RequestFuture<String> future, Request<String> request) throws VolleyError {
		future.setRequest(request);
		VolleyHelper.getInstance(context).addToRequestQueue(request, TAG);
		try {
			// The wait is capped at 10 seconds. A timeout, an interruption or an unparsable body
			// falls to the last catch and is rethrown as a VolleyError.
			return new JSONObject(future.get(10, TimeUnit.SECONDS));
		} catch (ExecutionException e) {
			// Volley errors carried by the future are rethrown as they are, so callers can read
			// their details. Any other cause is wrapped.
			throw e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : new VolleyError(e);
		} catch (Exception e) {
			throw new VolleyError(e);
		}
	}
}
