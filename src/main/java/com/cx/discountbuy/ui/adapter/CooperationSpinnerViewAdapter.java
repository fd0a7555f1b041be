/*
 * Feeds a list of CooperationMethodBean into a spinner, showing each bean's type_name in a single
 * TextView. BaseAdapter's default getDropDownView calls getView, so the open dropdown uses the
 * same row layout.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.model.CooperationMethodBean;

import java.util.List;

import unnamed.CooperationSpinnerViewHolder;

public class CooperationSpinnerViewAdapter extends BaseAdapter {
	
	private List<CooperationMethodBean> types;
	private Context context;
	
	public CooperationSpinnerViewAdapter(Context context,List<CooperationMethodBean> types){
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return types != null ? types.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return types != null ? types.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CooperationSpinnerViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cooperation_message_spinner, null);
			holder = new CooperationSpinnerViewHolder(this, null);
			convertView.setTag(holder);
			// Assigning the field after setTag still works, because the tag holds the same holder
			// object.
			holder.spinnerText = (TextView) convertView.findViewById(R.id.cooperation_message_spinner);
		} else {
			holder = (CooperationSpinnerViewHolder) convertView.getTag();
		}
		String typeName = this.types.get(position).type_name;
		 holder.spinnerText.setText(typeName);
		return convertView;
	}

}
