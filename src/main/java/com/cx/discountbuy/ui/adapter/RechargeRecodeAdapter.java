/*
 * Lists recharge records, one row each, with amount, channel name and time. addDatas replaces or
 * appends records and then redraws the list. getView reuses rows through a
 * RechargeRecordViewHolder kept in the row's tag. By the code, the view found as tv_status shows
 * the amount, tv_date shows the channel name and tv_amount shows the formatted time.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.model.RecodeListBean;
import com.cx.tools.CXDateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.RechargeRecordViewHolder;

public class RechargeRecodeAdapter extends BaseAdapter {
	private String tag = "RechargeRecodeAdapter";
	private Context context;
	Calendar calendar = Calendar.getInstance();
	private List<RecodeListBean> records = new ArrayList<RecodeListBean>();
	
	
	public RechargeRecodeAdapter(Context context ) {
		this.context = context;
	}

	/**
	 * When isInit is true the list is cleared first. A null datas is skipped, so addDatas(null,
	 * true) leaves the list empty and still redraws it.
	 */
	public void addDatas(List<RecodeListBean>  datas , boolean isInit){
		if(isInit){
			records.clear();
		}
		if(datas != null){
			records.addAll(datas);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RechargeRecordViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.activity_recharge_record_listitem, null);
			holder = new RechargeRecordViewHolder(this);
			RechargeRecordViewHolder.setDateText(holder, (TextView) convertView.findViewById(R.id.tv_date));
			RechargeRecordViewHolder.setStatusText(holder, (TextView) convertView.findViewById(R.id.tv_status));
			RechargeRecordViewHolder.setAmountText(holder, (TextView) convertView.findViewById(R.id.tv_amount));
			convertView.setTag(holder);
		}else{
			holder = (RechargeRecordViewHolder) convertView.getTag();
		}
		RecodeListBean postBean = records.get(position);
		// The amount is shown with a currency prefix and in a fixed color, whatever the record's
		// status.
		RechargeRecordViewHolder.getStatusText(holder).setText("¥:" + postBean.amount);
		RechargeRecordViewHolder.getStatusText(holder).setTextColor(context.getResources().getColor(R.color.orange_red));
		
		RechargeRecordViewHolder.getDateText(holder).setText(postBean.chann_name);
		// One channel code, compared ignoring case, is shown as a fixed label; every other channel
		// name is shown as it is.
		if("yhxf".equalsIgnoreCase(postBean.chann_name)){
			RechargeRecordViewHolder.getDateText(holder).setText("短信支付");
		}
		RechargeRecordViewHolder.getDateText(holder).setTextColor(context.getResources().getColor(R.color.general_gray));
		// time is in seconds. Multiplying by 1000L converts it to milliseconds in long arithmetic,
		// because in int arithmetic a value such as 1,500,000,000 × 1000 would overflow.
		String times = CXDateFormat.getSecondTime(postBean.time * 1000L);
		RechargeRecordViewHolder.getAmountText(holder).setText(times);
		RechargeRecordViewHolder.getAmountText(holder).setTextColor(context.getResources().getColor(R.color.txt_gray));
		
		return convertView;
	}

}
