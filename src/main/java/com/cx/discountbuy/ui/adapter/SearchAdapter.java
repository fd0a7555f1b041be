/*
 * Shows product search results in a list: addDatas appends ProductItem rows, and getView fills one
 * recycled or new row layout from the item at the requested position. Child views of a row are
 * looked up once and kept in a SearchViewHolder stored as the row's tag. Each row's buy button
 * gets a SearchProductClickListener built from this adapter and the row's item. The static
 * getContext hands the adapter's context to code that holds only the adapter.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.tools.CXImageLoaderUtil;

import java.util.ArrayList;

import unnamed.SearchProductClickListener;
import unnamed.SearchViewHolder;

public class SearchAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Rows only accumulate: nothing here removes or clears them, and positions passed to getItem
	 * and getView index straight into this list.
	 */
	private ArrayList<ProductItem> items = new ArrayList<ProductItem>();

	public SearchAdapter(Context context) {
		this.context = context;
	}

	/** Returns the context of the given adapter. */
	public static Context getContext(SearchAdapter adapter) {
		return adapter.context;
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the list view does not redraw until the
	 * caller does; a null argument makes addAll throw NullPointerException.
	 */
	public void addDatas(ArrayList<ProductItem> items) {
		this.items.addAll(items);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		SearchViewHolder holder = new SearchViewHolder(this);
		// Only a fresh row looks up its child views; a recycled row takes the holder saved in its
		// tag, and the holder created above is then dropped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_item, null);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.searchImage);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.searchName);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.searchPrice);
			holder.originalPriceText = (TextView) convertView
					.findViewById(R.id.searchOriginalPrice);
			holder.soldText = (TextView) convertView
					.findViewById(R.id.searchSell);
			holder.stockText = (TextView) convertView
					.findViewById(R.id.searchStock);

			holder.buyButton = (Button) convertView.findViewById(R.id.searchBuy);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		// A null entry skips all binding, so a recycled row keeps whatever the previous item
		// showed.
		final ProductItem item = items.get(position);
		if (item != null) {
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(
					holder.productImage, item.goods_img_url);
			holder.nameText.setText(item.goods_name);
			// priceText shows market_price and is struck through below, while discount_price goes
			// to soldText and discount_rate to stockText.
			holder.priceText.setText("" + item.market_price);
			holder.soldText.setText("" + item.discount_price);
			holder.stockText.setText(""+item.discount_rate); 
			
			// setFlags replaces every paint flag with strike-through alone, which is why
			// anti-aliasing has to be turned back on in the next line.
			holder.originalPriceText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
			holder.originalPriceText.getPaint().setAntiAlias(true); // 抗锯齿

			holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
			holder.priceText.getPaint().setAntiAlias(true); // 抗锯齿
			// A new listener is attached on every bind, so a recycled row's button acts on the
			// item it shows now rather than an earlier one.
			holder.buyButton.setOnClickListener(new SearchProductClickListener(this, item));

		}
		
		return convertView;
	}

}
