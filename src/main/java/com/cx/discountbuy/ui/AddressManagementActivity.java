/*
 * Shows the logged-in user's address list and opens AddressMessageActivity to add or edit an
 * entry. Three show methods switch the screen among loading, network-error and list states, and
 * the list's empty view covers the no-data case. Each onStart reads the stored user token and, if
 * there is one, asks an AddressManager built with this activity for the first 20 addresses. The
 * result comes back through processAddressResult, which parses it with Gson into addressList and
 * binds a new AddressAdapter, or through onNetError, which shows the error view.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.AddressJsonBean;
import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.mycenter.AddressManager;
import com.cx.discountbuy.mycenter.AddressManager$AddressResultListener;
import com.cx.discountbuy.ui.adapter.AddressAdapter;
import com.cx.discountbuy.ui.adapter.AddressAdapter$JumpListener;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddressManagementActivity extends CXActivity implements View.OnClickListener,AddressManager$AddressResultListener,AddressAdapter$JumpListener{

	private static final String TAG = AddressManagementActivity.class.getSimpleName();
	
	private ListView addressListView;
	private AddressAdapter adapter;
	/**
	 * Replaced by the parsed list after each successful reply; addAddress sends it along, and
	 * jump2AddressMessage indexes it by position.
	 */
	private ArrayList<AddressListBean> addressList = new ArrayList<AddressListBean>();
	/**
	 * Read again from preferences on every load; null means no user is logged in.
	 */
	private String userToken;
	private Context context = this;
	private ImageButton backButton;
	private RelativeLayout emptyLayout;
	private View loadingView,errorView;//加载界面,网络错误界面
	
	
	
	/**
	 * Must run after setContentView because it looks up views in the inflated layout; the back
	 * button and the error view's retry button both go to onClick.
	 */
	private void initViews(){
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		addressListView = (ListView)findViewById(R.id.address_list);
		// Kept hidden until processAddressResult registers it as the list's empty view.
		emptyLayout.setVisibility(View.GONE);
		backButton  = (ImageButton)findViewById(R.id.title_layout_back);
		//加载界面和网络错误界面
		loadingView = findViewById(R.id.loading_view);
		errorView  = findViewById(R.id.netError_view);
		//点击网络错误界面跳转到加载界面
		errorView.findViewById(R.id.retry_loading).setOnClickListener(this);
		backButton.setOnClickListener(this);
		
	}
	
	//显示列表
	private void showListView(){
		// Leaves emptyLayout alone: once setEmptyView has been called, the ListView itself chooses
		// between the list and the empty layout.
		addressListView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);	
	}
	
	//显示加载界面
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		addressListView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}
	
	private void showNetError(){
		errorView.setVisibility(View.VISIBLE);
		addressListView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}
	
	private void loadAddressList(){
		//加载地址列表
		userToken = CXPreferencesUtil.readString(context, "user_token", null);
		// With no token only a toast appears and no request is sent, so neither callback runs and
		// the views stay as they are.
		if(userToken==null){
			CXToastUtil.showToast(context, "请先登录！");
		}else{
			AddressManager addressManager  = new AddressManager(this);
			String url = UrlConfig.ADDRESS_LIST_URL;
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_token", userToken);
			// Asks for the first page only: offset 0 and at most 20 entries.
			params.put("start", "0");
			params.put("limit", "20");
			CXLog.d(TAG, "获取地址列表");
			// The outcome is reported through processAddressResult or onNetError.
			addressManager.loadAddress(url, params, UrlConfig.ADDRESS_LIST_TYPE, "address_list");
		}
	}
	
	//            增加地址按钮
	public void addAddress(View v) {
		Intent intent = new Intent(AddressManagementActivity.this,AddressMessageActivity.class);
		// Marks the launch as an add with isAdd and sends the current list as mDatas.
		intent.putExtra("isAdd", true);
		intent.putExtra("mDatas", addressList);
		startActivity(intent);
	}

	@Override
	public void jump2AddressMessage(int position) {
		//点击修改跳到修改界面
		
		AddressListBean bean = addressList.get(position);
		Intent intent = new Intent(AddressManagementActivity.this,AddressMessageActivity.class);
		intent.putExtra("listbean", bean);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_layout_back:
			//返回
			finish();
			break;
		case R.id.retry_loading:
			//网络错误时重新加载
			showLoading();
			loadAddressList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView; Android throws if this comes
		// after the content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_management);
		initViews();
	}

	@Override
	public void onNetError() {
		showNetError();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading here instead of in onCreate refreshes the list every time the screen becomes
		// visible again, for example after returning from AddressMessageActivity.
		loadAddressList();
	}

	@Override
	public void processAddressResult(JSONObject json, int REQUEST_NO) {
		// optString yields an empty string when the key is missing, so a reply without success
		// counts as a failure.
		String success = json.optString("success");
		CXLog.d(TAG, "success="+success);
		
		showListView();
		// An AdapterView counts as empty when it has no adapter or its adapter is empty, so a
		// failed first load shows the empty layout in place of the list.
		addressListView.setEmptyView(emptyLayout);//如果列表为空，显示空的界面
		
		if("true".equals(success)){
			Gson gson = new Gson();
			AddressJsonBean bean = gson.fromJson(json.toString(), AddressJsonBean.class);
			// Replaces the field with the new list, so later add and edit launches use the fresh
			// data.
			addressList = (ArrayList<AddressListBean>) bean.getList();
			CXLog.d(TAG, "mDatas="+addressList.toString());
			
			int screen_width;  
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The full display width in pixels is passed to AddressAdapter.
			screen_width = dm.widthPixels;
			
			if(bean!=null){
				// A new adapter is built on every successful reply from the whole bean, with this
				// activity as its JumpListener for edit taps.
				adapter = new AddressAdapter(this, bean, screen_width, this);
				addressListView.setAdapter(adapter);
			}
			
		}else{
			CXLog.d(TAG, "地址列表为空！");
		}
	}
	
}
