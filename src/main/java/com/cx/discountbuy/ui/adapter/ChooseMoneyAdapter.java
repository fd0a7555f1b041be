/*
 * Shows a list of amounts as tiles with "元" appended. When fromGd is true, the tile at the
 * selected position is drawn with a red border and red text. Every other tile, and every tile when
 * fromGd is false, gets the black border and orange text.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;

import java.util.List;

import unnamed.SimpleTextViewHolder;

public class ChooseMoneyAdapter extends BaseAdapter {
	
	private List<String> amounts;
	private Context context;
	/**
	 * Position to highlight; -1 highlights no tile.
	 */
	private int selection = -1;
	
	/**
	 * When false, the highlight is never drawn, whatever the selection is.
	 */
	public boolean fromGd = true;
	
	public ChooseMoneyAdapter(Context context,List<String> list){
		this.amounts = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return amounts != null ? amounts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return amounts != null ? amounts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleTextViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.charge_money_list_item, null);
			holder = new SimpleTextViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.charge_money);
			convertView.setTag(holder);
		} else {
			holder = (SimpleTextViewHolder) convertView.getTag();
		}
		String mBean = amounts.get(position);
		// For example, the amount "50" is shown as "50元".
		holder.title.setText(mBean + "元");
		if (fromGd) {
			if (selection == position) {
				holder.title
						.setBackgroundResource(R.drawable.rounded_rectangle_border_red_bg);
				holder.title.setTextColor(context.getResources().getColor(R.color.red_592630));
			} else {
				holder.title
						.setBackgroundResource(R.drawable.rounded_rectangle_border_black_bg);
				holder.title.setTextColor(context.getResources().getColor(R.color.orange_spxq_p));
			}
		} else {
			holder.title
					.setBackgroundResource(R.drawable.rounded_rectangle_border_black_bg);
			holder.title.setTextColor(context.getResources().getColor(R.color.orange_spxq_p));
		}
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list for the highlight to
	 * move.
	 */
	public void setSelection(int position) {
		selection = position;
	}
}
