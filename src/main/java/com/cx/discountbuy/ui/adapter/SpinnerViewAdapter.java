/*
 * Adapter for a drop-down of account names. Each row inflates spinner_account_item and shows one
 * string from the list it was given.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;

import java.util.List;

import unnamed.SpinnerViewHolder;

/**
 * Rows of the login account drop-down, one account name each.
 */
public class SpinnerViewAdapter extends BaseAdapter {

	private Context context;
	private List<String> accounts;

	public SpinnerViewAdapter(Context context, List<String> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder;
		// A row view is inflated only when there is none to recycle. Its TextView is looked up
		// once and kept in a holder stored as the view's tag, so a recycled row skips
		// findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.spinner_account_item, null);
			holder = new SpinnerViewHolder(this, null);
			holder.title = (TextView) convertView.findViewById(R.id.spinner_account_text);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		holder.title.setText(accounts.get(position));
		return convertView;
	}
}
