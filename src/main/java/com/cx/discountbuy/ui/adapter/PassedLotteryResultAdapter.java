/*
 * Shows finished lottery rounds, one row each, with goods name, discount serial number and end
 * time. When a winner exists, the row also shows the winner's nickname, city, user number, lucky
 * code and a round avatar. Rows are supplied through addDatas, which appends. getView inflates a
 * row once and reuses it through a PassedResultViewHolder kept in the row's tag.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.model.PassLotteyRecordItem;
import com.cx.discountbuy.ui.widget.CircleImageView;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.PassedResultViewHolder;

public class PassedLotteryResultAdapter extends BaseAdapter {
	
	private Context context;
	Calendar calendar = Calendar.getInstance();
	private ArrayList<PassLotteyRecordItem> items = new ArrayList<PassLotteyRecordItem>();

	public PassedLotteryResultAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Appends to the rows already held. It neither clears them nor calls notifyDataSetChanged.
	 */
	public void addDatas(List<PassLotteyRecordItem> items){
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
		
		LayoutInflater inflater = LayoutInflater.from(context);
		PassedResultViewHolder viewHolder = new PassedResultViewHolder(this);
		
		// Only a freshly inflated row needs its child views looked up; a recycled row's holder
		// comes from its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_passedlottery_item, null);

			viewHolder.goodsNameText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_goods_name);
			viewHolder.discountSnText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_discount_sn);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_passedtimetext);
			viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_nickname);
			viewHolder.cityText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_city_text);
			viewHolder.userNoText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_user_no);
			viewHolder.luckyCodeText = (TextView) convertView.findViewById(R.id.panicbuying_result_item_winner_lucky_code);
			
			viewHolder.avatarImage = (CircleImageView) convertView.findViewById(R.id.panicbuying_result_item_winner_avatar);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PassedResultViewHolder) convertView.getTag();
		}
		
		PassLotteyRecordItem item = items.get(position);
		
		viewHolder.goodsNameText.setText(item.goods_name);
		// String concatenation makes sure setText receives text; a numeric value passed directly
		// would select the resource-id overload.
		viewHolder.discountSnText.setText(""+item.discount_sn);
		// Without a winner the four winner texts are set to empty, so a recycled row does not keep
		// a previous winner's details.
		if(item.winner != null){
			viewHolder.nicknameText.setText(item.winner.nickname);
			viewHolder.cityText.setText(item.winner.user_city);
			viewHolder.userNoText.setText(""+item.winner.user_no);
			viewHolder.luckyCodeText.setText(""+item.winner.lucky_code);
			//头像设置
			CXImageLoaderUtil.getInstance(context).displayImageForUrlHeadIcon(viewHolder.avatarImage, item.winner.head_url);
		}else{
			viewHolder.nicknameText.setText("");
			viewHolder.cityText.setText("");
			viewHolder.userNoText.setText("");
			viewHolder.luckyCodeText.setText("");
		}
		
		
		//时间
		String times = CXTimeUtil.getTimeYMDHMS(item.end_time);
		// end_time is formatted by CXTimeUtil.getTimeYMDHMS just above and always shown, with or
		// without a winner.
		viewHolder.timeText.setText(times);
		
		return convertView;
	}

}
