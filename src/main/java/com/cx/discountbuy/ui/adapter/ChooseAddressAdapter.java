/*
 * Lists addresses for the user to pick one, and shows the default address with a red "[默认]"
 * prefix. A check image marks the chosen row. That row is decided by the public mIndex once it is
 * set, and otherwise by the selectedId passed to the constructor. mIndex is never changed inside
 * this class, so the owner sets it and then refreshes the list.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.model.AddressJsonBean;
import com.cx.discountbuy.model.AddressListBean;

import java.util.List;

import unnamed.ChooseAddressViewHolder;

public class ChooseAddressAdapter extends BaseAdapter {

	private List<AddressListBean> addressList;
	private Context context;

	private int defaultAddressId;

	/**
	 * Position of the row the owner has marked as chosen; -1 means none has been marked yet.
	 */
	public int mIndex = -1;
	
	/**
	 * Id of the address that was already chosen when the list opened. It is consulted only while
	 * mIndex is still -1.
	 */
	private int selectedId;

	public ChooseAddressAdapter(Context context, AddressJsonBean bean,int selectedId) {
		super();
		this.defaultAddressId = -1;
		this.defaultAddressId = bean.getAddressid();

		this.context = context;
		// Whatever list the bean returns is kept as-is; if it is null, getCount reports 0 rows.
		this.addressList = bean.getList();
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return addressList != null ? addressList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addressList != null ? addressList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChooseAddressViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.choose_address_list_item, null);
			holder = new ChooseAddressViewHolder(this, null);
			ChooseAddressViewHolder.setNameText(holder, (TextView) convertView
					.findViewById(R.id.choose_address_name));
			ChooseAddressViewHolder.setPhoneText(holder, (TextView) convertView
					.findViewById(R.id.choose_address_phone_number));
			ChooseAddressViewHolder.setAddressText(holder, (TextView) convertView
					.findViewById(R.id.choose_address_message));
			ChooseAddressViewHolder.setCheckImage(holder, (ImageView) convertView
					.findViewById(R.id.choose_address_select));

			convertView.setTag(holder);
		} else {
			holder = (ChooseAddressViewHolder) convertView.getTag();
		}
		AddressListBean mBean = addressList.get(position);
		ChooseAddressViewHolder.getNameText(holder).setText(mBean.getConsignee());
		ChooseAddressViewHolder.getPhoneText(holder).setText(mBean.getMobile());
		// The spans follow the same layout as in AddressAdapter: red over the 4-char "[默认]"
		// prefix, then black from 4 to 5 plus the address length.
		if (mBean.getId() == defaultAddressId) {
			ChooseAddressViewHolder.getAddressText(holder).setText(
					"[默认]" + mBean.getArea() + "  " + mBean.getAddress());
			SpannableStringBuilder builder = new SpannableStringBuilder(ChooseAddressViewHolder
					.getAddressText(holder).getText().toString());
			ForegroundColorSpan redSpan = new ForegroundColorSpan(context
					.getResources().getColor(R.color.good_price_red));
			ForegroundColorSpan blackSpan = new ForegroundColorSpan(context
					.getResources().getColor(R.color.my_black));
			builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(blackSpan, 4,
					5 + mBean.getAddress().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ChooseAddressViewHolder.getAddressText(holder).setText(builder);
		} else {
			ChooseAddressViewHolder.getAddressText(holder).setText(
					mBean.getArea() + "  " + mBean.getAddress());
		}

		// A row is checked if it sits at mIndex, or before any tap if its id equals selectedId.
		if(mIndex == position || (mIndex == -1 && selectedId == mBean.getId())){
			ChooseAddressViewHolder.getCheckImage(holder).setVisibility(View.VISIBLE);
		}else{
			// Every other row is hidden explicitly, because a recycled view may still show the
			// check image from the row it held before.
			ChooseAddressViewHolder.getCheckImage(holder).setVisibility(View.GONE);
		}

		return convertView;
	}

}
