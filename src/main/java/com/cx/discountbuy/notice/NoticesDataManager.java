/*
 * Fetches the notice list page by page, twenty items at a time, and reports each outcome to a
 * listener that is held weakly. refreshData resets the offset to 0 before requesting, and loadMore
 * requests from the current offset. Replies arrive in parseNetWorkData, which passes successful
 * lists to parseList; there an offset of 0 selects the refresh callbacks and any other offset the
 * load-more ones. destroy cancels pending requests by tag and drops the listener, so replies that
 * arrive afterwards fire no callbacks.
 */
package com.cx.discountbuy.notice;

import android.content.Context;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.mycenter.model.NoticeItem;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.cx.tools.net.VolleyHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告信息数据管理器<br>
 * 此处只是拉取公告信息
 */
public class NoticesDataManager implements IVolleyResponseListener{

	private static String logTag = NoticesDataManager.class.getSimpleName();
	
	private Context context;
	
	//起始号-每次读取20个
	private int startIndex;
	
	/**
	 * The listener is held weakly so the manager does not keep it alive, and every callback checks
	 * it for null first.
	 */
	private WeakReference<NoitceDataListener> listenerRef;
	
	public NoticesDataManager(Context context, NoitceDataListener listener) {
		super();
		this.context = context;
		this.listenerRef = new WeakReference<NoitceDataListener>(listener);
	}
	
	/**
	 * 拉取数据
	 */
	private void requestNotices(){
		String userToken = CXPreferencesUtil.readString(context, "user_token", "");
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("user_token", userToken);
		reqMap.put("start", String.valueOf(startIndex));
		reqMap.put("limit", String.valueOf(20));
		// The request is tagged with logTag so destroy can cancel it.
		new NetDataManager(this).request(UrlConfig.NOTICE_LIST_URL, reqMap, 0, logTag);
	}
	
	private void parseList(JSONObject objList){
		JSONArray list = objList.optJSONArray("list");
		if (list != null ) {
			int size = list.length();
			if (size > 0) {
				List<NoticeItem> dataList = new ArrayList<NoticeItem>();
				for (int i = 0; i < size; i++) {
					NoticeItem item = parseItem(list.optJSONObject(i));
					dataList.add(item);
				}
				if (listenerRef != null) {
					NoitceDataListener listener = listenerRef.get();
					if (listener != null) {
						if (startIndex == 0) {
							startIndex = dataList.size();
							listener.onRefreshSuccess(dataList);
							// A short first page means there are no further pages: 12 items set
							// startIndex to 12, so onRefreshSuccess is followed at once by
							// onLoadMoreNoData.
							if (startIndex < 20) {
								listener.onLoadMoreNoData();
							}
						} else {
							startIndex += dataList.size();
							listener.onLoadMoreSuccess(dataList);
						}
					}
				}
		
				return;
			}
		}
		//无数据
		if (listenerRef != null) {
			NoitceDataListener listener = listenerRef.get();
			if (listener != null) {
				if (startIndex == 0) {
					listener.onRefreshNoData();
				} else {
					listener.onLoadMoreNoData();
				}
			}
		}
	}
	
	private NoticeItem parseItem(JSONObject jsonObject){
		NoticeItem item = new NoticeItem();
		item.notice_id = jsonObject.optInt(NoticeItem.JsonKeys.NOTICE_ID_KEY);
		item.event = jsonObject.optInt(NoticeItem.JsonKeys.EVENT_KEY);
		item.time = jsonObject.optInt(NoticeItem.JsonKeys.TIME_KEY);
		item.subject = jsonObject.optString(NoticeItem.JsonKeys.SUBJECT_KEY);
		item.obj_id = jsonObject.optString(NoticeItem.JsonKeys.OBJ_ID_KEY);
		item.content = jsonObject.optString(NoticeItem.JsonKeys.CONTENT_KEY);
		return item;
	}
	
	public void destroy(){
		VolleyHelper.getInstance(context).cancelRequests(logTag);
		listenerRef.clear();
		listenerRef = null;
	}
	
	/**
	 * Before any refresh has delivered items, startIndex is still 0, so the reply is reported
	 * through the refresh callbacks.
	 */
	public void loadMore(){
		requestNotices();
	}
	
	@Override
	public void parseNetWorkData(boolean b, JSONObject jsonObject,
			MyResponseError error, int requestType) {
		if (b) {
			// A reply that arrives but has success false triggers no callback at all.
			boolean success = jsonObject.optBoolean("success");
			if (success) {
				parseList(jsonObject);
				return;
			}
		} else {
			if (listenerRef != null) {
				NoitceDataListener listener = listenerRef.get();
				if (listener != null) {
					if (startIndex == 0) {
						listener.onRefreshNetError();
					} else {
						listener.onLoadMoreNetError();
					}
				}
			}
		}
	}
	
	/**
	 * 刷新数据
	 */
	public void refreshData(){
		this.startIndex = 0;
		requestNotices();
	}

	public interface NoitceDataListener {

		/**
		 * 刷新数据成功
		 */
		public void onRefreshSuccess(List<NoticeItem> noiceList);
		
		/**
		 * 刷新无数据
		 */
		public void onRefreshNoData();
		
		/**
		 * 刷新网络错误
		 */
		public void onRefreshNetError();
		
		
		/**
		 * 加载更多数据成功
		 */
		public void onLoadMoreSuccess(List<NoticeItem> noiceList);
		
		/**
		 * 加载更多无数据
		 */
		public void onLoadMoreNoData();
		
		/**
		 * 加载更多网络错误
		 */
		public void onLoadMoreNetError();
		
	}
}
