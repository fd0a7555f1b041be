/*
 * Keeps one shared instance that turns notices into system notifications and counts them per event
 * id. Notices come either from getNotice, whose polled reply reaches parseNetWorkData and
 * handleList, or from showPushNotice for a single pushed item, and both paths go through parseItem
 * and countAndNotify. Each event posts under its own notification id, so a newer notice of the
 * same event replaces the older one and shows the running count. Screens read the counts through
 * getNoticeCountById and hasNotification and reset them with the clear methods, which leave
 * notifications that are already posted in place.
 */
package com.cx.discountbuy.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.Config;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.mycenter.model.NoticeItem;
import com.cx.discountbuy.ui.StartActivity;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.tencent.open.utils.Util;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告通知管理器<br>
 * 拉取公告
 */
public class NoticesMgr implements IVolleyResponseListener {

	private static final String logTag = NoticesMgr.class.getSimpleName();

	private Context context;

	/**
	 * 对应类型的公告数量
	 */
	private SparseArray<Integer> eventCounts = new SparseArray<Integer>();

	// volatile
	private static volatile NoticesMgr instance;

	// 通知的管理
	public NotificationManager mNotificationManager;

	// static Double check
	public static NoticesMgr getInstance(Context context) {
		// This is double-checked locking: the volatile field lets the unsynchronized first check
		// see a fully built instance, and the lock on the shared logTag string ensures only one
		// instance is created. Only the first caller's context is kept.
		if (instance == null) {
			synchronized (logTag) {
				if (instance == null) {
					instance = new NoticesMgr(context);
				}
			}
		}

		return instance;
	}

	private NoticesMgr(Context context) {
		super();
		this.context = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 使用通知显示提示
	 */
	private void showNotification(int newEventCount, NoticeItem item) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);

		RemoteViews rvContent = new RemoteViews(context.getPackageName(),
				R.layout.notification_content);

		// 设置显示的图标
		rvContent.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
		// The title prefers the subject, then the content; if both are empty, the title view keeps
		// the text from its layout.
		if (item != null && !Util.isEmpty(item.subject)) {
			rvContent.setTextViewText(R.id.title, item.subject);
		} else if (item != null && !Util.isEmpty(item.content)) {
			rvContent.setTextViewText(R.id.title, item.content);
		}

		SimpleDateFormat df = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss"); // 设置格式
		// The time shown is when the notification is built, not the notice's time field.
		String timeStr = df.format(new java.sql.Date(System
				.currentTimeMillis())); // 当前系统时间
		rvContent.setTextViewText(R.id.reltime, timeStr);
		rvContent.setTextViewText(R.id.num, "" + newEventCount);

		Intent mIntent = new Intent(context, StartActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		mIntent.putExtra("from_notification", true);
		// The whole notice travels as a Serializable extra for StartActivity to read.
		mIntent.putExtra("notification", item);

		// The request code is item.event, matching the notification id, so each posted
		// notification keeps its own PendingIntent with its own extras.
		PendingIntent mContentIntent = PendingIntent.getActivity(context, item.event,
				mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContent(rvContent).setContentIntent(mContentIntent)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_launcher);
		Notification mNotification = mBuilder.build();
		// Posting under item.event replaces any earlier notification of that event, and item must
		// be non-null here.
		mNotificationManager.notify(item.event, mNotification);
	}

	private void countAndNotify(NoticeItem item) {
		// Three notices of one event in a row store the counts 1, 2 and 3, and the single
		// notification ends up showing 3.
		Integer count = eventCounts.get(item.event, 0);
		++count;
		eventCounts.put(item.event, count);
		showNotification(count, item);
	}

	/**
	 * 推送下来的一条公告
	 */
	public void showPushNotice(JSONObject jsonObject) {
		countAndNotify(parseItem(jsonObject));
	}

	private void handleList(JSONObject objList) {
		JSONArray list = objList.optJSONArray("list");
		if (list != null) {
			int size = list.length();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// 记录各事件新增公告数
					NoticeItem item = parseItem(list.optJSONObject(i));
					countAndNotify(item);
				}
			}
		}
	}

	private NoticeItem parseItem(JSONObject jsonObject) {
		NoticeItem item = new NoticeItem();
		item.notice_id = jsonObject
				.optInt(NoticeItem.JsonKeys.NOTICE_ID_KEY);
		item.event = jsonObject.optInt(NoticeItem.JsonKeys.EVENT_KEY);
		item.time = jsonObject.optInt(NoticeItem.JsonKeys.TIME_KEY);
		item.subject = jsonObject.optString(NoticeItem.JsonKeys.SUBJECT_KEY);
		item.obj_id = jsonObject.optString(NoticeItem.JsonKeys.OBJ_ID_KEY);
		item.content = jsonObject.optString(NoticeItem.JsonKeys.CONTENT_KEY);
		return item;
	}

	@Override
	public void parseNetWorkData(boolean b, JSONObject jsonObject,
			MyResponseError error, int requestType) {
		// Failed requests and replies with success false are ignored, and the counts stay as they
		// were.
		if (b) {
			boolean success = jsonObject.optBoolean("success");
			if (success) {
				handleList(jsonObject);
				return;
			}
		}
	}

	public void clearAllNoticeCount() {
		eventCounts.clear();
	}

	public void clearNoticeCountById(int eventId) {
		eventCounts.remove(eventId);
	}

	/**
	 * 对应类型的公告数量
	 */
	public int getNoticeCountById(int eventId) {
		return eventCounts.get(eventId, 0);
	}

	/**
	 * 事件1001和1002是否有公告
	 */
	public boolean hasNotification() {
		// Sums the counts of the two configured events, so a count in either one makes this return
		// true.
		int upcoming = eventCounts
				.get(Config.NOTICE_EVENT_1001, 0);
		int passed = eventCounts
				.get(Config.NOTICE_EVENT_1002, 0);
		upcoming += passed;
		return upcoming > 0;
	}

	/**
	 * 拉取未读公告轮询
	 */
	public void getNotice() {
		// An empty token is sent when none is stored, and the reply is handled asynchronously in
		// parseNetWorkData.
		String userToken = CXPreferencesUtil.readString(context, "user_token",
				"");
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("user_token", userToken);
		new NetDataManager(this).request(UrlConfig.POLL_NOTICE_URL, reqMap,
				0, logTag);
	}
}
