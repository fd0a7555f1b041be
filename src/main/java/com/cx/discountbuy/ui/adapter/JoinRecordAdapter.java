/*
 * Shows join records with an avatar loaded from URL, the nickname, the city, a partly masked IP,
 * the quantity and the timestamp. setDatas appends records and refreshes the list.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.JoinRecordItem;
import com.cx.discountbuy.ui.widget.CircleImageView;
import com.cx.tools.CXImageLoaderUtil;

import java.util.ArrayList;

import unnamed.JoinRecordViewHolder;

public class JoinRecordAdapter extends BaseAdapter {
	ArrayList<JoinRecordItem> records = new ArrayList<JoinRecordItem>();

	private Context context;

	public JoinRecordAdapter(Context context) {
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
		// A fresh holder is built on every call; on the recycled path it is replaced by the tag.
		JoinRecordViewHolder holder = new JoinRecordViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.join_record_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_join_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.text_join_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.text_join_content);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.text_join_price);
			holder.countText = (TextView) convertView
					.findViewById(R.id.text_join_count);
			holder.avatarImage = (CircleImageView) convertView
					.findViewById(R.id.image_join_avatar);

			convertView.setTag(holder);
		} else {
			holder = (JoinRecordViewHolder) convertView.getTag();
		}
		if (records != null && records.size() > 0) {
			JoinRecordItem record = records.get(position);
			CXImageLoaderUtil.getInstance(context)
			.displayImageForUrlHeadIcon(holder.avatarImage,
					record.head_url);
			holder.nameText.setText(record.nickname);
			holder.timeText.setText(record.user_city);
			// Show the IP with the last segment partly masked
			String IpS[] = record.user_ip.split("\\.");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < IpS.length; i++) {
				if (i != IpS.length - 1) {
					sb = sb.append(IpS[i] + ".");
				}
				if (i == IpS.length - 1) {
					char[] z = IpS[IpS.length - 1].toCharArray();
					if (z.length == 1) {
						sb.append("*");
					} else if (z.length == 2) {
						z[1] = '*';
						sb.append(String.valueOf(z));
					} else if (z.length == 3) {
						z[1] = '*';
						z[2] = '*';
						sb.append(String.valueOf(z));
					}
				}
			}
			holder.contentText.setText(sb);
			// The quantity is shown in the price view and the timestamp in the count view.
			holder.priceText.setText("" + record.qty);
			holder.countText.setText(record.timestamp);
		}
		return convertView;

	}

	/**
	 * Appends the new records to the existing ones, then refreshes the list.
	 */
	public void setDatas(ArrayList<JoinRecordItem> list) {
		records.addAll(list);
		notifyDataSetChanged();
	}

}
