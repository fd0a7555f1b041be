/*
 * Shows past lottery rounds as list rows, each with product name, image, struck-through market
 * price, discount price, sold count, discount rate and end time. Each row can also show one of
 * three optional panels: winner details, a discounted-purchase offer, or a share panel. getView
 * inflates a row once and caches its views in a RecordViewHolder tag. On every call it rebinds all
 * fields, then picks the panels from the item's winner, user_offer and close fields. The buy and
 * share buttons get listeners built from this adapter and the item.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXTimeUtil;

import java.util.ArrayList;

import unnamed.PanicBuyRecordBuyClickListener;
import unnamed.PanicBuyRecordShareClickListener;
import unnamed.RecordViewHolder;

public class PanicBuyRecordTotalAdapter extends BaseAdapter {
	public static final String TAG = PanicBuyRecordTotalAdapter.class.getSimpleName();
	
	private Context context;
	LayoutInflater inflater;
	/**
	 * Rows in display order; addDatas only ever appends to this list.
	 */
	ArrayList<PassedLotteryAllItem> items = new ArrayList<PassedLotteryAllItem>();

	public PanicBuyRecordTotalAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Static accessor that lets code outside the class read the private context of a given
	 * adapter.
	 */
	public static Context getContext(PanicBuyRecordTotalAdapter adapter){
		return adapter.context;
	}
	
	/**
	 * Appends only. It neither clears the old rows nor calls notifyDataSetChanged.
	 */
	public void addDatas(ArrayList<PassedLotteryAllItem> items){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder viewHolder = null;
		// Inflate and look up every child view only when there is no recycled row; a recycled row
		// brings its holder back through getTag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_panicbuying_result_totaltitem, null);
			viewHolder = new RecordViewHolder(this);
			
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_nametext);
			viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_subtitletext);
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.panicbuying_result_item_productiamgeview);
			viewHolder.marketPriceText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_marketPricetext);
			viewHolder.marketPriceSecondText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_market_price_second);
			viewHolder.discountPriceText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_discountPricetext);
			viewHolder.soldCountText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_soldcounttext);
			viewHolder.winnerNameText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_nametext);
			viewHolder.winnerLuckyCodeText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_luckycodetext);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_passedtimetext);
			viewHolder.deadlineText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_offer_deadline);
			viewHolder.expiresText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_offer_expires);
			
			viewHolder.offerLayout = (LinearLayout) convertView.findViewById(R.id.panicbuying_result_item_offerlayout);
			viewHolder.winnerLayout = (LinearLayout) convertView.findViewById(R.id.panicbuying_result_item_winnerlayout);
			viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.panicbuying_result_item_sharelayout);
			
			viewHolder.buyButton = (Button) convertView.findViewById(R.id.panicbuying_result_item_buybutton);
			viewHolder.shareButton = (Button) convertView.findViewById(R.id.panicbuying_result_item_sharebutton);
			
			viewHolder.offerPriceText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_offer_pricetext);
			viewHolder.offerDescText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_offer_desctext);
			viewHolder.discountRateText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_discountRatetext);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (RecordViewHolder) convertView.getTag();
		}
		// The list view only asks for positions from 0 to getCount() - 1, so this lookup stays in
		// range.
		PassedLotteryAllItem item = items.get(position);
		//name
		viewHolder.nameText.setText(item.goods_name);
		//time
		String times = CXTimeUtil.getTimeYMDHMS(item.end_time);
		//market price
		viewHolder.marketPriceText.setText(""+item.market_price);
		// setFlags replaces every paint flag at once, so anti-aliasing has to be switched back on
		// right after adding the strike-through.
		viewHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.marketPriceText.getPaint().setAntiAlias(true);   
		// The second market-price view gets the same strike-through, but its text is not set in
		// this method.
		viewHolder.marketPriceSecondText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.marketPriceSecondText.getPaint().setAntiAlias(true);   
		//discount price
		viewHolder.discountPriceText.setText(""+item.discount_price);
		//sold count
		viewHolder.soldCountText.setText(""+item.user_qty);
		//discount rate
		viewHolder.discountRateText.setText(item.discount_rate + "折");
		//image
		CXImageLoaderUtil.getInstance(context).displayImageForUrl(viewHolder.productImage, item.goods_img_url);
		
		// 设置中奖信息
		if (item.winner != null){
			// 显示获奖布局
			viewHolder.shareLayout.setVisibility(View.GONE);
			// A row with a winner starts in the winner state: winner panel shown, offer panel and
			// buy button hidden. The chain below may override this.
			viewHolder.winnerLayout.setVisibility(View.VISIBLE);
			// 屏蔽优惠布局
			viewHolder.offerLayout.setVisibility(View.GONE);
			viewHolder.buyButton.setVisibility(View.GONE);
			
			// String concatenation hands setText text rather than a number, which would otherwise
			// pick the resource-id overload.
			viewHolder.winnerNameText.setText(item.winner.nickname);
			viewHolder.winnerLuckyCodeText.setText(""+item.winner.lucky_code);
		}
		
		// 判断是否显示优惠按钮
		if (item.winner != null && item.user_offer !=null  && item.user_offer.act_pay) {
			// 显示优惠购买布局
			viewHolder.shareLayout.setVisibility(View.GONE);
			// The branches are tested in order: an offer with act_pay; then a winner with an offer
			// whose act_show is true (share panel and button); then an open round (close false),
			// which hides every panel; then an offer with act_show false (share panel without its
			// button); then no winner and no offer, which hides every panel. Example: winner set,
			// act_pay false and act_show true reaches the second branch and gets a share listener.
			viewHolder.offerLayout.setVisibility(View.VISIBLE);
			// 显示优惠按钮
			viewHolder.buyButton.setVisibility(View.VISIBLE);
			// 屏蔽获奖信息
			viewHolder.winnerLayout.setVisibility(View.GONE);
			
			// The resource is formatted with the goods name and then parsed as HTML, so the string
			// resource may contain markup.
			String promocode = this.context.getString(R.string.panicbuy_record_promocd_text, item.goods_name);
			viewHolder.offerDescText.setText(Html.fromHtml(promocode));
			viewHolder.offerPriceText.setText(""+item.discount_price);
			// 系统优惠时间
			viewHolder.deadlineText.setText(""+item.user_offer.deadline);
			// deadline and expires are shown as raw values with no date formatting.
			viewHolder.expiresText.setText(""+item.user_offer.expires);
			// 设置优惠监听点击事件
			viewHolder.buyButton.setOnClickListener(new PanicBuyRecordBuyClickListener(this, item));
			
		} else if (item != null && item.winner != null && item.user_offer != null && item.user_offer.act_show){
			// 显示分享布局
			viewHolder.shareLayout.setVisibility(View.VISIBLE);
			// 屏蔽优惠布局
			viewHolder.offerLayout.setVisibility(View.GONE);
			// 屏蔽优惠按钮
			viewHolder.buyButton.setVisibility(View.GONE);
			// 屏蔽获奖布局
			viewHolder.winnerLayout.setVisibility(View.GONE);
			// 显示分享按钮
			viewHolder.shareButton.setVisibility(View.VISIBLE);
			// 设置分享点击监听事件
			viewHolder.shareButton.setOnClickListener(new PanicBuyRecordShareClickListener(this, item));
		}else if(!item.close){
			//屏蔽分享布局
			viewHolder.shareLayout.setVisibility(View.GONE);
			//屏蔽获奖布局
			viewHolder.winnerLayout.setVisibility(View.GONE);
			//屏蔽优惠布局
			viewHolder.offerLayout.setVisibility(View.GONE);
			//屏蔽优惠按钮
			viewHolder.buyButton.setVisibility(View.GONE);
			
		}else if(item != null && item.user_offer != null && !item.user_offer.act_show){
			//显示分享布局
			viewHolder.shareLayout.setVisibility(View.VISIBLE);
			//屏蔽获奖布局
			viewHolder.winnerLayout.setVisibility(View.GONE);
			//屏蔽优惠布局
			viewHolder.offerLayout.setVisibility(View.GONE);
			//屏蔽分享按钮
			viewHolder.shareButton.setVisibility(View.GONE);
		}else if(item.winner == null && item.user_offer == null){
			//屏蔽分享布局
			viewHolder.shareLayout.setVisibility(View.GONE);
			//屏蔽获奖布局
			viewHolder.winnerLayout.setVisibility(View.GONE);
			//屏蔽优惠布局
			viewHolder.offerLayout.setVisibility(View.GONE);
			//屏蔽优惠按钮
			viewHolder.buyButton.setVisibility(View.GONE);
		}
		
		// The end time formatted near the top of the method is applied only after the panel
		// choice; it is set on every row.
		viewHolder.timeText.setText(""+times);
		return convertView;
	}
}
