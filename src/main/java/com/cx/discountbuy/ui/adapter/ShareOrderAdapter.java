/*
 * Shows shared orders as list rows: addDatas appends ShareOrderItem entries, and getView binds the
 * one at each position to a recycled or new row. A row shows the sharer's avatar and nickname, the
 * goods name, the shared text, both prices with a "¥" prefix, the discount rate with "折" appended,
 * and up to three thumbnail images. Child views come from a ShareOrderViewHolder; for a recycled
 * row it is read back from the view's tag.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.ShareOrderItem;
import com.cx.tools.CXImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareOrderViewHolder;

public class ShareOrderAdapter extends BaseAdapter {
	public static final String TAG = ShareOrderAdapter.class.getSimpleName();

	private Context context;

	private ArrayList<ShareOrderItem> items = new ArrayList<ShareOrderItem>();

	public ShareOrderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list is ignored; entries are appended as given, duplicates included, and no redraw is
	 * requested.
	 */
	public void addDatas(List<ShareOrderItem> product) {
		if (product != null) {
			items.addAll(product);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ShareOrderItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_shareorder_list,
					null);
			holder = new ShareOrderViewHolder(this, convertView);

		} else {
			// A recycled row must carry a ShareOrderViewHolder as its tag, or holder stays null
			// and the first setText below throws NullPointerException.
			holder = (ShareOrderViewHolder) convertView.getTag();
		}
		ShareOrderItem item = items.get(position);
		// item.user must be non-null; both the avatar URL and the nickname are read from it.
		CXImageLoaderUtil.getInstance(context).displayImageForUrlHeadIcon(
				holder.avatar, item.user.head_url);
		holder.name.setText(item.user.nickname);
		
		// The time view receives goods_name.
		holder.time.setText(item.goods_name);
		holder.time.setText(item.goods_name);
		holder.content.setText(item.body);
		// With market_price 99, discount_price 59 and discount_rate 6, the row reads "¥99", "¥59"
		// and "6折".
		holder.oldPrice.setText("\u00a5"+item.market_price);
		holder.price.setText("\u00a5" + item.discount_price);
		holder.status.setText(item.discount_rate+"折");
		
		/* 分享图片 */
		if(item.pics != null){
			if (item.pics.size() == 0) {
				holder.imageFirst.setVisibility(View.INVISIBLE);
				holder.imageSecond.setVisibility(View.INVISIBLE);
				holder.imageThird.setVisibility(View.INVISIBLE);
			} else if (item.pics.size() == 1) {
				CXImageLoaderUtil.getInstance(context).displayImageForUrl(
						holder.imageFirst, item.pics.get(0).thumb_url);
				holder.imageFirst.setVisibility(View.VISIBLE);
				holder.imageSecond.setVisibility(View.INVISIBLE);
				holder.imageThird.setVisibility(View.INVISIBLE);
			} else if (item.pics.size() == 2) {
				CXImageLoaderUtil.getInstance(context).displayImageForUrl(
						holder.imageFirst, item.pics.get(0).thumb_url);
				CXImageLoaderUtil.getInstance(context).displayImageForUrl(
						holder.imageSecond, item.pics.get(1).thumb_url);
				holder.imageFirst.setVisibility(View.VISIBLE);
				holder.imageSecond.setVisibility(View.VISIBLE);
				holder.imageThird.setVisibility(View.INVISIBLE);
			} else {
				CXImageLoaderUtil.getInstance(context).displayImageForUrl(
						holder.imageFirst, item.pics.get(0).thumb_url);
				CXImageLoaderUtil.getInstance(context).displayImageForUrl(
						holder.imageSecond, item.pics.get(1).thumb_url);
				CXImageLoaderUtil.getInstance(context).displayImageForUrl(
						holder.imageThird, item.pics.get(2).thumb_url);

				holder.imageFirst.setVisibility(View.VISIBLE);
				holder.imageSecond.setVisibility(View.VISIBLE);
				holder.imageThird.setVisibility(View.VISIBLE);
			}
		}else{
			holder.imageFirst.setVisibility(View.INVISIBLE);
			holder.imageSecond.setVisibility(View.INVISIBLE);
			holder.imageThird.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
