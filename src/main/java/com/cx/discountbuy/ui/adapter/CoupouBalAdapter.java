/*
 * Shows coupon balance strings in a list. The entry "查看更多" is styled as an underlined link with
 * its own colour. Every other entry is restored to the default size, colour and paint flags
 * captured from an inflated row, so a recycled link row does not leak its style.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;

import java.util.ArrayList;

import unnamed.CouponBalanceViewHolder;

public class CoupouBalAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<String> list = new ArrayList<String>();
	public LayoutInflater inflater;
	/**
	 * Set through isShowAll(boolean) but not read anywhere in this class.
	 */
	public boolean isShowAll = false;
	/**
	 * The default size, colours and paint flags are captured on every inflate. They are used to
	 * undo the link styling when a recycled row shows a normal entry.
	 */
	private float defaultTextSize;
	private ColorStateList defaultTextColors;
	private int defaultPaintFlags;

	public CoupouBalAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * 更新适配器数据,刷新adapter
	 */
	public void addDatas(ArrayList<String> list) {
		// The entries are copied into this adapter's own list; passing a null list makes addAll
		// throw.
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponBalanceViewHolder couponBalanceViewHolder = null;
		if (convertView == null) {
			couponBalanceViewHolder = new CouponBalanceViewHolder(this);
			convertView = inflater.inflate(R.layout.coupon_balan_item, null);
			couponBalanceViewHolder.balanceText = (TextView) convertView
					.findViewById(R.id.coupon_balance);
			defaultTextSize = couponBalanceViewHolder.balanceText.getTextSize();
			defaultTextColors = couponBalanceViewHolder.balanceText.getTextColors();
			defaultPaintFlags = couponBalanceViewHolder.balanceText.getPaintFlags();
			convertView.setTag(couponBalanceViewHolder);
		} else {
			couponBalanceViewHolder = (CouponBalanceViewHolder) convertView
					.getTag();
		}

		if (list.get(position).equals("查看更多")) {
			// setTextSize with a single argument uses sp units.
			couponBalanceViewHolder.balanceText.setTextSize(14);
			couponBalanceViewHolder.balanceText.setTextColor(context
					.getResources().getColor(R.color.more_coupoun));
			// setFlags replaces all paint flags with the underline flag alone, which is why
			// antialiasing is switched back on right after.
			couponBalanceViewHolder.balanceText.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			couponBalanceViewHolder.balanceText.getPaint()
					.setAntiAlias(true);
		} else {
			// getTextSize returns pixels, so the size is restored in pixel units to avoid scaling
			// it a second time.
			couponBalanceViewHolder.balanceText.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			couponBalanceViewHolder.balanceText.setTextColor(defaultTextColors);
			couponBalanceViewHolder.balanceText.setPaintFlags(defaultPaintFlags);
		}

		couponBalanceViewHolder.balanceText.setText("" + list.get(position));
		return convertView;
	}

	public boolean isShowAll(boolean bool) {
		isShowAll = bool;
		return bool;
	}
}
