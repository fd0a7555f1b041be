/*
 * Feeds a list view with notices, one row per item, showing each notice's subject and its time
 * formatted by CXTimeUtil.getTimeYMDHMS. Callers load data through addDatas, which either replaces
 * or extends the backing list and then asks the list view to redraw. getView inflates a row once,
 * keeps its two text views in a NotificationViewHolder stored as the row's tag, and rebinds them
 * on every call.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.mycenter.model.NoticeItem;
import com.cx.tools.CXTimeUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationViewHolder;

public class NotificationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Backing list read by getCount, getItem and getView. Only addDatas changes it, and it calls
	 * notifyDataSetChanged afterwards so the list view picks up the new size.
	 */
	private List<NoticeItem> notices = new ArrayList<NoticeItem>();
	
	public NotificationAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * When isInit is true the old notices are dropped first, so the list shows just ns; otherwise
	 * ns is added after the existing rows. A null ns makes addAll throw.
	 */
	public void addDatas(List<NoticeItem> ns , boolean isInit){
		if(isInit){
			this.notices.clear();
		}
		this.notices.addAll(ns);
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public NoticeItem getItem(int position) {
		return this.notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder viewHolder = null;
		
		// A null convertView means there is no row to recycle, so the row is inflated and its text
		// views are cached in the tag. A recycled row gets its holder back from the tag instead of
		// repeating findViewById.
		if(convertView == null){
			viewHolder = new NotificationViewHolder(this);
			convertView = inflater.inflate(R.layout.view_notification_item, null);
			
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.notice_date_tv);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.notice_date_time_tv);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (NotificationViewHolder) convertView.getTag();
		}
		
		NoticeItem item = getItem(position);
		
		viewHolder.titleText.setText(item.subject);
		String stringTime = CXTimeUtil.getTimeYMDHMS(item.time);
		viewHolder.timeText.setText(stringTime);
		
		return convertView;
	}

}
