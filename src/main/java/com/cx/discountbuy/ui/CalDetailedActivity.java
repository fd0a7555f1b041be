/*
 * Fetches and shows the calculation details for one entry, identified by the discount_sn Intent
 * extra and the stored user token. The details include the formula, its two variables with notes,
 * the lucky code, and a list of recent records. Three panels (loading, error, content) are
 * switched by showLoading, showError and showContent. Any data callback shows the content, and a
 * network error shows the error panel with a retry button that reloads. The record list is sized
 * to all its rows, so it expands inside the surrounding scroll view instead of scrolling on its
 * own.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.CalDetailedInfo;
import com.cx.discountbuy.panicbuying.model.LastCouponItem;
import com.cx.discountbuy.ui.adapter.FiftyJoinRecordAdapter;
import com.cx.tools.CXPreferencesUtil;

import java.util.ArrayList;

/**
 * 计算详情界面
 * 
 */
public class CalDetailedActivity extends CXActivity implements
		View.OnClickListener, ReturnDatasListener {
	/**
	 * Log tag, taken from the class's simple name.
	 */
	public static final String TAG = CalDetailedActivity.class.getSimpleName();
	private TextView titleView;// 标题栏标题;
	private ImageButton backButton;// 回退按钮
	private TextView formulaView;// 公式
	private ListView recordListView;// 最近开奖列表
	private TextView varADescView;// //变量A描述
	private TextView varAValueView;//变量A值
	private TextView varBDescView;// //变量B描述
	private TextView varBValueView;// //变量B值
	private TextView varBNoteView; // b说明
	private TextView luckyCodeView; // 幸运号码

	private TextView prizeQueryView;// 开奖记录查询

	private LinearLayout collapseLayout;// 收起布局
	private LinearLayout expandLayout;// 展开布局
	private LinearLayout detailContainer;// 列表的底部容器
	
	private View loadingView;
	private View errorView;
	private ScrollView contentScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window title is removed; requestFeature has to come before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cal_detailed);
		initViews();
		loadDetailedInfo();
	}

	/**
	 * 请求计算详情数据
	 */
	private void loadDetailedInfo() {
		String userToken = CXPreferencesUtil.readString(getApplicationContext(), "user_token", "");
		String discountSn = getIntent().getStringExtra("discount_sn");
		Log.i(TAG, "discount_sn =" + discountSn);
		// If either the token or the discount_sn is empty, no request is sent and no callback
		// follows, so the panels keep whatever state the layout starts in.
		if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(discountSn)) {
			PanicBuyingManager panicBuyingManager = new PanicBuyingManager(this);
			panicBuyingManager.requestCalDetailed(userToken, discountSn);
		}
	}
	
	/**
	 * The formula and variable fields are set as received. The lucky code is only set when
	 * non-empty, so otherwise the layout's text stays.
	 */
	private void showDetailedInfo(CalDetailedInfo detailedInfo) {
		formulaView.setText(detailedInfo.formula_desc);// 公式描述
		varADescView.setText(detailedInfo.var_a_desc);// 变量A描述
		varAValueView.setText(detailedInfo.var_a_val);// 变量A值
		varBDescView.setText(detailedInfo.var_b_desc);// 变量B描述
		varBValueView.setText(detailedInfo.var_b_val);
		varBNoteView.setText(detailedInfo.var_b_note);
		if (!TextUtils.isEmpty(detailedInfo.lucky_code)) {
			luckyCodeView.setText("" + detailedInfo.lucky_code);
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_content_center);
		titleView.setText("计算详情");
		backButton = (ImageButton) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		formulaView = (TextView) findViewById(R.id.tv_calculate_info);
		collapseLayout = (LinearLayout) findViewById(R.id.ll_packup);
		collapseLayout.setOnClickListener(this);
		expandLayout = (LinearLayout) findViewById(R.id.ll_expand);
		expandLayout.setOnClickListener(this);
		recordListView = (ListView) findViewById(R.id.lvlasteri2);
		detailContainer = (LinearLayout) findViewById(R.id.ll_lucky_detail);
		varADescView = (TextView) findViewById(R.id.tv_calculate_var_a_desc);
		varAValueView = (TextView) findViewById(R.id.tv_calculate_var_a);
		varBDescView = (TextView) findViewById(R.id.tv_calculate_var_b_desc);
		varBValueView = (TextView) findViewById(R.id.tv_calculate_var_b);
		varBNoteView = (TextView) findViewById(R.id.tv_calculate_var_b_note);
		luckyCodeView = (TextView) findViewById(R.id.tv_calculate_lucky_code);
		prizeQueryView = (TextView) findViewById(R.id.tv_prize_query);
		prizeQueryView.setOnClickListener(this);
		loadingView = findViewById(R.id.pb_loading);
		errorView = findViewById(R.id.fl_request_error);
		errorView.findViewById(R.id.btn_retry).setOnClickListener(this);
		contentScrollView = (ScrollView) findViewById(R.id.sv_content);
	}
	
	/**
	 * Each show method makes one panel visible and hides the other two, so exactly one of content,
	 * loading and error is shown.
	 */
	private void showContent() {
		contentScrollView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		contentScrollView.setVisibility(View.GONE);
	}
	
	private void showError() {
		errorView.setVisibility(View.VISIBLE);
		contentScrollView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 动态计算listview的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView) {
		// Without an adapter the list keeps its current height.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Each row is inflated fresh and measured without constraints, and its measured
			// heights are summed.
			listItem.measure(1, 1);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight() ;
		// The height is the sum of row heights plus dividers between rows plus vertical padding.
		// For example, 3 rows of 40 px with a 2 px divider and no padding give 120 + 2 * 2 = 124.
		params.height = totalHeight + Math.max(0, listAdapter.getCount() - 1) * dividerHeight + listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_prize_query:
			Intent intent = new Intent(CalDetailedActivity.this,
					PrizeQueryActivity.class);
			startActivity(intent);
			Log.i(TAG, "tv_prize_query");
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.ll_expand:
			// Expanding shows the record list and its detail container and swaps the expand
			// control for the collapse control; collapsing reverses all four.
			expandLayout.setVisibility(View.GONE);
			collapseLayout.setVisibility(View.VISIBLE);
			recordListView.setVisibility(View.VISIBLE);
			detailContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_packup:
			expandLayout.setVisibility(View.VISIBLE);
			collapseLayout.setVisibility(View.GONE);
			recordListView.setVisibility(View.GONE);
			detailContainer.setVisibility(View.GONE);
			break;
		case R.id.btn_retry:
			// The loading panel is shown before the request is re-sent; its callback then switches
			// to content or error.
			showLoading();
			loadDetailedInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(int errorType, int errorCode, String errorMsg) {
		showError();
	}

	@Override
	public void returnDatas(Object obj, int taskCode) {
		// The content panel is shown for every callback, whatever the task code.
		showContent();
		switch (taskCode) {
		case UrlConfig.CAL_DETAILED_TYPE:
			CalDetailedInfo detailedInfo = (CalDetailedInfo) obj;
			showDetailedInfo(detailedInfo);
			ArrayList<LastCouponItem> coupons = detailedInfo.last_coupon;
			// A new adapter is built for each response. The list height is recalculated only after
			// the adapter is set, because setListViewHeight reads it.
			FiftyJoinRecordAdapter adapter = new FiftyJoinRecordAdapter(getApplicationContext());
			adapter.setDatas(coupons);
			recordListView.setAdapter(adapter);
			CalDetailedActivity.setListViewHeight(recordListView);
			break;
		default:
			break;
		}

	}
}
