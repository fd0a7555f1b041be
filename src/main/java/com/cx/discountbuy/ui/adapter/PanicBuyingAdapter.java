/*
 * Lists products two per row. Each ProductTwoItem holds up to two ProductItem entries, bound to
 * the left and right halves of one row. For each half the adapter shows image, name, formatted
 * market and discount prices, discount rate and a countdown, and it attaches click listeners built
 * from this adapter and the product. The countdown combines the product's close_time and keep_time
 * with the time passed in through setUnixTime. Static accessors expose the context, the
 * recharge-result flag and the login listener to code outside the class.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.ui.widget.RushBuyCountDownTimerView;
import com.cx.tools.CXImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PanicBuyDirectClickListener;
import unnamed.PanicBuyProductClickListener;
import unnamed.PanicBuyTokenCheckClickListener;
import unnamed.PanicBuyTokenGuardClickListener;
import unnamed.PanicBuyViewHolder;

public class PanicBuyingAdapter extends BaseAdapter {
	
	private ArrayList<ProductTwoItem> products = new ArrayList<ProductTwoItem>();
	private Context context;
	/**
	 * Last isAppend value given to addDatas; it is read only there.
	 */
	private boolean append = false;
	/**
	 * Set through isFromRechargeResult and read back through getRechargeResultFlag.
	 */
	private boolean fromRechargeResult = false; //是否来自充值返回
	public static final String IS_FROM_RECHARGE_RESULT = "is_from_recharge_result";
	/**
	 * Reference time subtracted from each product's close_time when building a countdown. It stays
	 * 0 until setUnixTime is called.
	 */
	private int unixTime;
	
	/**
	 * Supplied by the constructor and exposed only through getJump2LoginListener.
	 */
	private Jump2LoginListener jump2LoginListener;
	
	/**
	 * 注册一个接口，跳转到登录界面
	 */
	public interface Jump2LoginListener {
		void jump2Login();
	}
	
	/**
	 * No LayoutInflater is cached here; getView fetches one on each call.
	 */
	public PanicBuyingAdapter(Context context,Jump2LoginListener listener){
		this.jump2LoginListener = listener;
		this.context = context;
	}
	
	public static Context getContext(PanicBuyingAdapter adapter){
		return adapter.context;
	}
	
	public static boolean getRechargeResultFlag(PanicBuyingAdapter adapter){
		return adapter.fromRechargeResult;
	}
	
	public static Jump2LoginListener getJump2LoginListener(PanicBuyingAdapter adapter){
		return adapter.jump2LoginListener;
	}
	
	/**
	 * 添加下一页的商品信息
	 * @param items
	 */
	public void addDatas(List<ProductTwoItem> items, boolean isAppend){
		// With isAppend true the loaded rows are kept and the new page is added after them; with
		// false everything is replaced. Both paths redraw the list.
		this.append = isAppend;
		if(append){
			this.products.addAll(items);
			this.notifyDataSetChanged();
		}else{
			this.products.clear();
			this.products.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public ProductTwoItem getItem(int position) {
		return products.get(position);
	}

	/**
	 * Bounds-checked form of getItem: it returns null for a negative position or one at or past
	 * getCount instead of throwing.
	 */
	public ProductTwoItem getItemByPosi(int posi){
		if(posi >= 0 && posi < getCount()){
			return getItem(posi);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 返回最后一个商品对象
	 * */
	public ProductTwoItem getLastItem(){
		// Returns null when no rows are loaded.
		if(products.size() > 0){
			return products.get(products.size() - 1);
		}
		return null;
	}
	
	/**
	 * 当前显示的商品数
	 * */
	public int getRealCount(){
		// Counts products rather than rows: a row with both halves counts as 2, and a row with
		// only productOne counts as 1. For example, three rows where the last has no productTwo
		// give 5.
		int res = 0;
		for(ProductTwoItem i : products){
			if(i.productOne != null){
				res ++;
			}
			if(i.productTwo != null){
				res ++;
			}
		}
		return res;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		PanicBuyViewHolder viewHolder = new PanicBuyViewHolder(this);
		
		// Views are looked up only for a freshly inflated row; a recycled row reuses the holder
		// saved in its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_panicbuying_item,null);
			viewHolder.productImageOne = (ImageView) convertView.findViewById(R.id.panicbuying_item_productimageview_one);
			viewHolder.productImageTwo = (ImageView) convertView.findViewById(R.id.panicbuying_item_productimageview_two);
			viewHolder.nameOne = (TextView) convertView.findViewById(R.id.panicbuying_item_name_one);
			viewHolder.nameTwo = (TextView) convertView.findViewById(R.id.panicbuying_item_name_two);
			viewHolder.marketPriceOne = (TextView) convertView.findViewById(R.id.panicbuying_item_marketprice_one);
			viewHolder.marketPriceTwo = (TextView) convertView.findViewById(R.id.panicbuying_item_marketprice_two);
			viewHolder.discountPriceOne = (TextView) convertView.findViewById(R.id.panicbuying_item_discountprice_one);
			viewHolder.discountPriceTwo = (TextView) convertView.findViewById(R.id.panicbuying_item_discountprice_two);
			viewHolder.discountRateOne = (TextView) convertView.findViewById(R.id.panicbuying_item_discountrate_one);
			viewHolder.discountRateTwo = (TextView) convertView.findViewById(R.id.panicbuying_item_discountrate_two);
			viewHolder.countDownOne = (RushBuyCountDownTimerView) convertView.findViewById(R.id.panicbuying_item_countdown_one);
			viewHolder.countDownTwo = (RushBuyCountDownTimerView) convertView.findViewById(R.id.panicbuying_item_countdown_two);
			viewHolder.buyButtonOne = (Button) convertView.findViewById(R.id.panicbuying_item_buybutton_one);
			viewHolder.buyButtonTwo = (Button) convertView.findViewById(R.id.panicbuying_item_buybutton_two);
			viewHolder.layoutOne = (RelativeLayout) convertView.findViewById(R.id.panicbuying_item_one);
			viewHolder.layoutTwo = (RelativeLayout) convertView.findViewById(R.id.panicbuying_item_two);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PanicBuyViewHolder) convertView.getTag();
		}
		// Either half may be null; each half is bound only when its product is present.
		ProductTwoItem pti = products.get(position);
		final ProductItem productItemOneType = pti.productOne;
		final ProductItem productItemTwoType = pti.productTwo;
		
		if(productItemOneType != null){
			//image
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(viewHolder.productImageOne, productItemOneType.goods_img_url);
			//name
			viewHolder.nameOne.setText(productItemOneType.goods_name);
			//marketPrice
			String market_fmt = context.getResources().getString(R.string.panicbuy_amount_fmt);
			String market_hint = String.format(market_fmt,productItemOneType.market_price);
			viewHolder.marketPriceOne.setText(market_hint);
			//discountPrice
			String amount_fmt = context.getResources().getString(R.string.panicbuy_amount_fmt);
			String amount_hint = String.format(amount_fmt,productItemOneType.discount_price);
			viewHolder.discountPriceOne.setText(amount_hint);
			//discountRate
			viewHolder.discountRateOne.setText(productItemOneType.discount_rate + "折");
			//marketPrice另外设置了
			viewHolder.marketPriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.marketPriceOne.getPaint().setAntiAlias(true); 
			
			// closeTime is the number of seconds since keep_time, which is read as milliseconds.
			// proTime becomes close_time - unixTime - closeTime. Example: close_time 10000,
			// unixTime 6000 and keep_time 30 s ago give 3970 s.
			int closeTime = (int)((System.currentTimeMillis() - productItemOneType.keep_time) / 1000);
			Log.i("PanicBuyingAdapter", " intervalTime = " + closeTime + ",positon=" + position);
			int proTime = productItemOneType.close_time - unixTime;
			Log.i("PanicBuyingAdapter", " productItemOneType.end_time-this.unixTime = " + proTime + ",positon=" + position);
			proTime = proTime - closeTime;
			Log.i("PanicBuyingAdapter", " proTime-intervalTime  = " + proTime + ",positon=" + position);
			// Splits the seconds into parts. For 3970: hour 1, then (3970 - 3600) = 370 gives
			// minute 6 and second 10, so 1:06:10.
			int hour = proTime / 3600;
			int minute = (proTime - hour * 3600) / 60;
			int second = (proTime - hour * 3600) % 60;
			// Each bind sets the timer to the freshly computed time and starts it again.
			viewHolder.countDownOne.setTime(hour, minute, second, true);
			viewHolder.countDownOne.start();
			
			//set click listener
			viewHolder.layoutOne.setOnClickListener(new PanicBuyProductClickListener(this, productItemOneType));
			//为每一个产品添加点击监听器
			viewHolder.buyButtonOne.setOnClickListener(new PanicBuyDirectClickListener(this, productItemOneType));
		}
		
		if(productItemTwoType != null){
			// The right half is shown only when a second product exists. It is hidden otherwise,
			// so a recycled row does not show a leftover product.
			viewHolder.layoutTwo.setVisibility(View.VISIBLE);

			//image
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(viewHolder.productImageTwo, productItemTwoType.goods_img_url);
			//name
			viewHolder.nameTwo.setText(productItemTwoType.goods_name);
			//marketPrice
			String market_fmt = context.getResources().getString(R.string.panicbuy_amount_fmt);
			String market_hint = String.format(market_fmt,productItemTwoType.market_price);
			viewHolder.marketPriceTwo.setText(market_hint);
			//discountPrice
			String amount_fmt = context.getResources().getString(R.string.panicbuy_amount_fmt);
			String amount_hint = String.format(amount_fmt,productItemTwoType.discount_price);
			viewHolder.discountPriceTwo.setText(amount_hint);
			//discountRate
			viewHolder.discountRateTwo.setText(productItemTwoType.discount_rate + "折");
			//marketPrice另外设置了
			viewHolder.marketPriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.marketPriceTwo.getPaint().setAntiAlias(true); 
			
			
			// Same countdown arithmetic as the left half, using the second product's keep_time and
			// close_time.
			int closeTime = (int)((System.currentTimeMillis() - productItemTwoType.keep_time) / 1000);
			int proTime = productItemTwoType.close_time - unixTime;
			proTime = proTime - closeTime;
			int hour = proTime / 3600;
			int minute = (proTime - hour * 3600) / 60;
			int second = (proTime - hour * 3600) % 60;
			viewHolder.countDownTwo.setTime(hour, minute, second, true);
			viewHolder.countDownTwo.start();
			
			//set click listener
			viewHolder.layoutTwo.setOnClickListener(new PanicBuyTokenCheckClickListener(this, productItemTwoType));
			//为每一个产品添加点击监听器
			viewHolder.buyButtonTwo.setOnClickListener(new PanicBuyTokenGuardClickListener(this, productItemTwoType));
			
		}else{
			viewHolder.layoutTwo.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Stores the flag and returns the value just stored. Other classes read it back through
	 * getRechargeResultFlag.
	 */
	public boolean isFromRechargeResult(boolean isFromRechargeResult){
		fromRechargeResult = isFromRechargeResult;
		return fromRechargeResult;
	};
	
	/**
	 * 传递unix时间戳，即系统时间
	 * */
	public void setUnixTime(int time){
		// Only stores the value. Rows already drawn keep their countdowns until getView binds them
		// again.
		unixTime = time;
	}

}
