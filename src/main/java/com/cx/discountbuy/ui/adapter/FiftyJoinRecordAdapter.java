/*
 * Shows participation records, putting three string fields of each LastCouponItem into three
 * TextViews per row. setDatas appends to the list but does not refresh it.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.LastCouponItem;

import java.util.ArrayList;

import unnamed.FiftyJoinRecordViewHolder;

public class FiftyJoinRecordAdapter extends BaseAdapter {
	ArrayList<LastCouponItem> records = new ArrayList<LastCouponItem>();

	private Context context;

	public FiftyJoinRecordAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh holder is built on every call; on the recycled path it is discarded in favour of
		// the tag.
		FiftyJoinRecordViewHolder holder = new FiftyJoinRecordViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fifty_jion_record_item,
					null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_join_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.text_join_time);
			holder.countText = (TextView) convertView
					.findViewById(R.id.text_join_user);

			convertView.setTag(holder);
		} else {
			holder = (FiftyJoinRecordViewHolder) convertView.getTag();
		}
		if (records != null && records.size() > 0) {
			LastCouponItem record = records.get(position);
			// Fields go to views whose ids differ from their content: the timestamp goes to the
			// name view, user_no to the time view and nickname to the count view.
			holder.nameText.setText(record.timestamp);
			holder.timeText.setText(record.user_no);
			holder.countText.setText(record.nickname);
		}
		return convertView;

	}

	/**
	 * Appends to the existing records without clearing them and without calling
	 * notifyDataSetChanged, so the caller must refresh.
	 */
	public void setDatas(ArrayList<LastCouponItem> list) {
		records.addAll(list);
	}

}
