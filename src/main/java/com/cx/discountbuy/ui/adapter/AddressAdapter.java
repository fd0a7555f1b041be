/*
 * Binds a list of delivery addresses to swipeable rows, each with a delete button, and shows the
 * default address with a coloured "[默认]" prefix. Tapping delete opens a confirm dialog whose
 * confirm handler is given this adapter. The delete request is sent by deleteAddress through an
 * AddressManager that reports back to this adapter. processAddressResult then replaces the list
 * and the default id with the server's response. Other classes reach the private state through the
 * static accessors at the end, and selectedBean must be set through setSelectedBean before
 * deleteAddress runs.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.AddressJsonBean;
import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.mycenter.AddressManager;
import com.cx.discountbuy.mycenter.AddressManager$AddressResultListener;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AddressDeleteClickListener;
import unnamed.AddressSwipeTouchListener;
import unnamed.AddressViewHolder;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener,AddressManager$AddressResultListener {
	
	private static final String LOG_TAG = AddressAdapter.class.getSimpleName();
	
	private List<AddressListBean> addressList;
	private Context context;
	
	/**
	 * Id of the address shown as default. getView compares each row's id with it, and a successful
	 * delete replaces it with the id from the response.
	 */
	private int defaultAddressId;
	
	/**
	 * Width, passed in by the caller, that is applied to each new row's delete layout.
	 */
	private int itemWidth;
	
	private AddressAdapter$JumpListener jumpListener;
	
	/**
	 * Read and written only through the static getCurrentView and setCurrentView; this class
	 * itself never uses it.
	 */
	private View currentView;
	
	/**
	 * Address that the pending delete targets. It is set from outside through setSelectedBean and
	 * read by deleteAddress and processAddressResult.
	 */
	private AddressListBean selectedBean;
	
	public AddressAdapter(Context context,AddressJsonBean bean,int width,AddressAdapter$JumpListener jumpListener){
		super();
		this.defaultAddressId = -1;
		this.defaultAddressId = bean.getAddressid();
		// The adapter keeps whatever list the bean returns; if that list is null, getCount reports
		// 0 rows.
		this.addressList = bean.getList();
		this.context = context;
		this.itemWidth = width;
		this.jumpListener = jumpListener;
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
		
		AddressViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.address_list_item, null);
			holder = new AddressViewHolder(this);
			AddressViewHolder.setAddressText(holder, (TextView) convertView.findViewById(R.id.address_message));
			AddressViewHolder.setNameText(holder, (TextView) convertView.findViewById(R.id.name_message));
			AddressViewHolder.setPhoneText(holder, (TextView) convertView.findViewById(R.id.phone_message));
			AddressViewHolder.setDeleteButton(holder, (Button) convertView.findViewById(R.id.address_delete));
			AddressViewHolder.setDeleteLayout(holder, (RelativeLayout) convertView.findViewById(R.id.delete_layout));
			AddressViewHolder.setScrollView(holder, (HorizontalScrollView) convertView.findViewById(R.id.scroll_view));
			// The background and the delete layout width below are set only when a row is first
			// inflated, because recycled rows keep them.
			AddressViewHolder.getScrollView(holder).setBackgroundResource(R.drawable.address_delete_bg_selector);
			AddressViewHolder.setContentLayout(holder, (RelativeLayout) convertView.findViewById(R.id.content_layout));
			AddressViewHolder.getDeleteLayout(holder).getLayoutParams().width = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		AddressListBean mBean = addressList.get(position);
		AddressViewHolder.getAddressText(holder).setText(mBean.getArea()+"  "+mBean.getAddress());
		AddressViewHolder.getNameText(holder).setText(mBean.getConsignee());
		AddressViewHolder.getPhoneText(holder).setText(mBean.getMobile());
		// For the default row the text is "[默认]" + area + two spaces + address. The red span
		// covers indices 0 to 4, the four characters of the prefix. The black span starts at 4 and
		// ends at 5 plus the address length. For example, a 2-char area and a 5-char address give
		// a 13-char text with black over 4..10.
		if(mBean.getId() == defaultAddressId){
			AddressViewHolder.getAddressText(holder).setText("[默认]"+mBean.getArea()+"  "+mBean.getAddress());
			SpannableStringBuilder builder =new SpannableStringBuilder(AddressViewHolder.getAddressText(holder).getText().toString());
	        ForegroundColorSpan redSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.good_price_red));
	        ForegroundColorSpan blackSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.my_black));
	        builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        builder.setSpan(blackSpan, 4, 5+mBean.getAddress().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        AddressViewHolder.getAddressText(holder).setText(builder);
		}else{
			AddressViewHolder.getAddressText(holder).setText(mBean.getArea()+"  "+mBean.getAddress());
		}
		
		// A new touch listener is created on every bind, so a recycled row always carries its
		// current position.
		AddressSwipeTouchListener swipeTouchListener = new AddressSwipeTouchListener(this,position);
		convertView.setOnTouchListener(swipeTouchListener);
		
		// Resets the horizontal scroll so that a recycled row which had been swiped open shows up
		// closed.
		if(AddressViewHolder.getScrollView(holder).getScrollX() != 0)
			AddressViewHolder.getScrollView(holder).scrollTo(0, 0);
		
		// One listener is shared by all rows and the click carries no position. The address
		// removed is whatever selectedBean holds at confirm time.
		AddressViewHolder.getDeleteButton(holder).setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_delete:
			showDeleteDialog();
			break;
		default:
			break;
		}
		
	}

	private void showDeleteDialog() {
		// Only the confirm button gets a handler, the AddressDeleteClickListener built with this
		// adapter; cancel passes null.
		DialogManager.createCommonDialog(context, "你确定要删除该地址吗？", "确定", new AddressDeleteClickListener(this), "取消", null).show();
	}

	@Override
	public void onNetError() {
		CXToastUtil.showToast(context, "网络异常，请检查您的网络连接！");
	}

	@Override
	public void processAddressResult(JSONObject json, int requestCode) {

		// optBoolean returns false when "success" is missing, so a reply without that key is
		// treated as a failed delete.
		boolean isSuccess = json.optBoolean("success");
		CXLog.d(LOG_TAG, "isSuccess="+isSuccess);
		if(isSuccess){
			addressList.remove(selectedBean);
			Gson gson = new Gson();
			// The whole response is parsed as an AddressJsonBean. Its addressid becomes the new
			// default and its list becomes the adapter's rows. The requestCode argument is not
			// used.
			AddressJsonBean bean = gson.fromJson(json.toString(), AddressJsonBean.class);
			defaultAddressId = bean.getAddressid();
			CXLog.d(LOG_TAG, "mDefaultid="+defaultAddressId);
			
			addressList = (ArrayList<AddressListBean>) bean.getList();
			notifyDataSetChanged();
			
			CXToastUtil.showToast(context, "删除成功！");
		}else{
			CXToastUtil.showToast(context, "删除失败！");
		}
	}

	
	private void deleteAddress(){
		AddressManager manager = new AddressManager(this);
		// The token is read from the "user_token" preference. If it is absent, the user is asked
		// to log in and no request is sent.
		String token = CXPreferencesUtil.readString(context, "user_token", null);
		if(token == null){
			CXToastUtil.showToast(context, "请先登录！");
		}else{
			String url = UrlConfig.ADDRESS_DELETE_URL;
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_token", token);
			params.put("address_id", ""+selectedBean.getId());
			// limit is the row count before the delete; with 5 rows shown, it sends "5".
			params.put("limit", ""+addressList.size());
			CXLog.d(LOG_TAG, "mBean.getId()="+selectedBean.getId());
			// Because the manager was built with this adapter, the reply arrives at
			// processAddressResult, or at onNetError on a network failure.
			manager.loadAddress(url, params,UrlConfig.ADDRESS_DELETE_TYPE,"address_delete");
		}
	}

	public static View getCurrentView(AddressAdapter adapter) {
		return adapter.currentView;
	}

	public static View setCurrentView(AddressAdapter adapter, View view) {
		adapter.currentView = view;
		return view;
	}

	public static AddressListBean setSelectedBean(AddressAdapter adapter, AddressListBean bean) {
		adapter.selectedBean = bean;
		return bean;
	}

	public static String getLogTag() {
		return LOG_TAG;
	}

	/**
	 * Returns the adapter's live list, not a copy, so changes made through it show on the next
	 * refresh.
	 */
	public static List getAddressList(AddressAdapter adapter) {
		return adapter.addressList;
	}

	public static AddressAdapter$JumpListener getJumpListener(AddressAdapter adapter) {
		return adapter.jumpListener;
	}

	/**
	 * Starts the delete request from outside the class. setSelectedBean must have been called
	 * first, because deleteAddress reads selectedBean's id.
	 */
	public static void deleteAddressFrom(AddressAdapter adapter) {
		adapter.deleteAddress();
	}
}
