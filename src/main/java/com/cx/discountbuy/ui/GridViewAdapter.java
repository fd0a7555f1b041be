/*
 * Adapts a list of strings for a grid, one text cell per string, reading the list through the
 * reference passed to the constructor.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;

import java.util.List;

/**
 * GridView的文字适配器
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public GridViewAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates classify_grid_item and fills tv_category with the string at position.
		View view = LayoutInflater.from(context).inflate(
				R.layout.classify_grid_item, null);
		TextView tvCategory = (TextView) view.findViewById(R.id.tv_category);
		tvCategory.setText(items.get(position));
		return view;
	}

}
