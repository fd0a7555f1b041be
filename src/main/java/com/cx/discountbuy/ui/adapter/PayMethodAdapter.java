/*
 * Lists payment-method labels as single-choice rows, each with a radio button, a name and an icon.
 * The public index holds the checked position. getView checks the radio button whose position
 * equals index, unchecks the rest, and attaches a PayMethodClickListener that carries the row
 * position. Icons are chosen by position, not by label.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cx.discountbuy.R;

import unnamed.PayMethodClickListener;
import unnamed.PayMethodViewHolder;

public class PayMethodAdapter extends BaseAdapter {
	private Context context;
	private String[] labels;
	/**
	 * Position of the checked row, starting at 0 (the first row). It is public, so after changing
	 * it the list must redraw for the radio buttons to follow.
	 */
	public int index = 0;
	
	public PayMethodAdapter(Context context,String[] labels){
		this.context = context;
		this.labels = labels;
	}
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PayMethodViewHolder holder;
		if(convertView == null){
			// The layout is inflated once per row; the holder is stored in the tag before its
			// views are filled in, and recycled rows read it back from there.
			convertView = View.inflate(context, R.layout.view_paymethod_item, null);
			
			holder = new PayMethodViewHolder(this);
			convertView.setTag(holder);
			
			PayMethodViewHolder.setRadioButton(holder, (RadioButton) convertView.findViewById(R.id.paymethod_item_radiobutton));
			PayMethodViewHolder.setNameText(holder, (TextView) convertView.findViewById(R.id.paymethod_item_nametext));
			PayMethodViewHolder.setIconImage(holder, (ImageView) convertView.findViewById(R.id.paymethod_item_image));
		}else{
			holder = (PayMethodViewHolder) convertView.getTag();
		}
		
		String label = labels[position];
		PayMethodViewHolder.getNameText(holder).setText(label);

        // Icons depend on position alone, so the order of the labels array must match them:
        // positions 0, 1 and 2 each get a drawable, and later rows get none here.
        if(position == 0 ){
            PayMethodViewHolder.getIconImage(holder).setImageResource(R.drawable.payment_wx);
        }else if(position == 1){
            PayMethodViewHolder.getIconImage(holder).setImageResource(R.drawable.payment_zfb);
        }else if(position == 2 ){
            PayMethodViewHolder.getIconImage(holder).setImageResource(R.drawable.payment_yhk);
        }
		
		
		// The listener is rebuilt on every bind so it carries this row's current position.
		PayMethodViewHolder.getRadioButton(holder).setOnClickListener(new PayMethodClickListener(this,position));
		
		// Both states are set explicitly because a recycled row may still be checked from the
		// position it showed before.
		if(index == position){
			PayMethodViewHolder.getRadioButton(holder).setChecked(true);
		}else{
			PayMethodViewHolder.getRadioButton(holder).setChecked(false);
		}
		
		return convertView;
	}
}
