/*
 * Shows the user's recharge history as a paged list and switches among four panels: loading,
 * network error, list content and empty. Records are requested from PaymentManager ten at a time,
 * starting from offset 0 whenever the screen resumes or the refresh button is pressed, and from
 * the adapter's current count when the list asks for more. Each request gets a new
 * RechargeRecordPayListener built with this activity, with true for the fresh loads and false for
 * a further page. The public static helpers give code outside the class access to the panel
 * switches, the list and the adapter.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.payment.PaymentManager;
import com.cx.discountbuy.ui.adapter.RechargeRecodeAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import unnamed.RechargeRecordPayListener;

public class RechargeRecodeActivity extends CXActivity implements
		View.OnClickListener, GetMoreListView.OnGetMoreListener {
	private static final String TAG = RechargeRecodeActivity.class.getSimpleName();
	private TextView rechargeText;
	private RelativeLayout emptyLayout;
	private ImageButton backButton;
	private GetMoreListView listView;
	private RechargeRecodeAdapter adapter;
	private View loadingView, netErrorView;  //正在加载和出错界面
	/**
	 * Page size, sent as the "limit" field of every request.
	 */
	public static final int LOADING_NUM = 10;
	/**
	 * The field initializer runs while the activity is constructed, so this holds the activity
	 * itself; it is used for preferences, toasts and the adapter.
	 */
	private Context context=this;
	private LinearLayout contentLayout;
	public Gson gson = new Gson();

	private void openRecharge(){
		Intent intent=new Intent(RechargeRecodeActivity.this,RechargeActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recharge_button:
			openRecharge();
			break;
		case R.id.btn_setting:
			finish();
			break;
		case R.id.network_error_btn_refresh:

			showLoading();
			// Reloads from offset 0 once the loading panel is showing, with the same true flag
			// that onResume uses.
			loadRecords(0,new RechargeRecordPayListener(RechargeRecodeActivity.this, true));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_recode);
		//初始化View
		initViews();
		//绑定监听器
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return to this screen, for example after coming back
		// from RechargeActivity, so a new recharge appears without a manual refresh.
		loadRecords(0,new RechargeRecordPayListener(this, true));
	}

	private void initViews() {
		//充值按钮
		rechargeText=(TextView) this.findViewById(R.id.recharge_button);
		//优惠券记录列表
		listView=(GetMoreListView) this.findViewById(R.id.list_ticket);
		// The header row lives in the ListView, not in the adapter, so adapter.getCount() still
		// equals the number of records and onGetMore's offset stays correct.
		View headerView = LayoutInflater.from(this.getApplicationContext()).inflate(
				R.layout.recharge_recode_title, null);
		adapter=new RechargeRecodeAdapter(context);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnGetMoreListener(this);
		//没有记录时显示的空界面
		emptyLayout=(RelativeLayout) this.findViewById(R.id.layout_empty_view);
		//返回按钮
		backButton=(ImageButton) this.findViewById(R.id.btn_setting);
		//正在加载界面
		loadingView=findViewById(R.id.loadingdatas);
		//出错界面
		netErrorView=findViewById(R.id.network_error_layout);
		// Only the refresh button inside the error panel gets a listener; the panel itself is not
		// made clickable here.
		netErrorView.findViewById(R.id.network_error_btn_refresh).setOnClickListener(this);
		//内容
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		rechargeText.setOnClickListener(RechargeRecodeActivity.this);
		backButton.setOnClickListener(RechargeRecodeActivity.this);
	}

	/**
	 * 加载充值记录数据
	 * @param startNum 开始加载的位置
	 * @param listener 返回数据监听器
	 */
	private void loadRecords(int startNum, RechargeRecordPayListener listener){
		// Without a stored token no request is sent and only a toast appears, so the panels keep
		// whatever state they already had.
		String userToken = CXPreferencesUtil.readString(context, "user_token",null);
		if (TextUtils.isEmpty(userToken)) {
			CXToastUtil.showToast(context, "登录之后才能查看充值记录！");
		} else {
			PaymentManager mPaymentManager = new PaymentManager(listener);
			// All values go in as strings: with startNum 20 the body holds start "20" and limit
			// "10" next to the token.
			Map postDate = new HashMap();
			postDate.put("user_token", userToken);
			postDate.put("start", startNum + "");
			postDate.put("limit", LOADING_NUM + "");
			// The type constant and the "recharge_recode" string are handed to PaymentManager
			// unchanged, together with the URL and the body.
			mPaymentManager.myPay(UrlConfig.TICKET_RECHARGE_RECODE_URL, postDate,
					UrlConfig.TICKET_RECHARGE_RECODE_TYPE,
					"recharge_recode");
		}
	}
	
	/**
	 * 显示正在加载平面
	 */
	private void showLoading() {
		// Each of the four panel methods makes exactly one of loading, error, content and empty
		// visible and hides the other three.
		loadingView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示空数据界面
	 */
	public static void showEmpty(RechargeRecodeActivity activity) {
		activity.showEmptyView();
	}


	/**
	 * 显示空数据界面
	 */
	private void showEmptyView() {
		netErrorView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示内容平面
	 */
	public static void showContentFor(RechargeRecodeActivity activity) {
		activity.showContent();
	}


	/**
	 * 显示内容平面
	 */
	private void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}


	/**
	 * 显示网络错误界面
	 */
	public static void showNetErrorFor(RechargeRecodeActivity activity) {
		activity.showNetError();
	}

	/**
	 * 显示网络错误平面
	 */
	private void showNetError() {
		netErrorView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	public static GetMoreListView getListView(RechargeRecodeActivity activity) {
		return activity.listView;
	}

	public static RechargeRecodeAdapter getAdapter(RechargeRecodeActivity activity) {
		return activity.adapter;
	}

	@Override
	public void onGetMore() {
		// The offset is the number of records already in the adapter: after two pages of 10, start
		// is 20. The false flag sets this apart from the fresh loads in onClick and onResume.
		loadRecords(adapter.getCount(),new RechargeRecordPayListener(this, false));

	}


}
