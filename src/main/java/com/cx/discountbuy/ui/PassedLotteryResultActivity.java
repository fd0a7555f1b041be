/*
 * Shows a paged list of past lottery results. If the "goods_id" extra is non-empty the list is for
 * that product, otherwise it is for the user whose token is stored in preferences. onCreate builds
 * the views and asks for the first page, and each reply reaches returnDatas, which appends the
 * items to the adapter and tells the GetMoreListView whether more pages exist. Network failures
 * reach onNetError and show the error layout, whose retry button shows the loading view and asks
 * again from the current item count.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.PassLotteyRecordItem;
import com.cx.discountbuy.model.PassedLotteryRecordInfo;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.ui.adapter.PassedLotteryResultAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;
import com.cx.tools.CXPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GetMoreListener;

public class PassedLotteryResultActivity extends CXActivity implements View.OnClickListener,ReturnDatasListener<Object>{

	public static final String TAG = PassedLotteryResultActivity.class.getSimpleName();

	private GetMoreListView listView;
	private ImageButton backButton;
	private TextView titleText;
	private View loadingView;
	private View errorView;
	private RelativeLayout emptyView;
	private PassedLotteryResultAdapter adapter;
	
	/**
	 * Number of records asked for in each request.
	 */
	public static final int PAGE_COUNT = 10;
	/**
	 * Listener the list calls when the user scrolls for more; it is built with this activity, and
	 * getAdapter and loadPage below are public static ways into its private state.
	 */
	private OnGetMoreListener onGetMoreListener = new GetMoreListener(this);
	
	private void showListView() {
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	/**
	 * The request is chosen by what is available: a non-empty goods id asks for that product's
	 * records, otherwise a non-empty stored token asks for the user's own records. With neither,
	 * no request is sent and the current view stays as it is. Each call creates a new
	 * PanicBuyingManager.
	 */
	private void requestRecords(int indexPage,int pageCount) {
		String goodsId = getIntent().getStringExtra("goods_id");
		String userToken = CXPreferencesUtil.readString(this, "user_token", "");
		Log.i(TAG, "goods_id = " + goodsId);
		if(!TextUtils.isEmpty(goodsId)) {
			PanicBuyingManager manager = new PanicBuyingManager(this);
			manager.requestPassedRecord(goodsId, indexPage, pageCount);
		}
		else if(!TextUtils.isEmpty(userToken)) {
			PanicBuyingManager manager = new PanicBuyingManager(this);
			manager.requestMyPassedRecord(userToken, indexPage, pageCount);
		}
	}
	
	/**
	 * A null list is ignored; otherwise the items go after the existing ones, so pages build up in
	 * the adapter.
	 */
	private void addItems(List<PassLotteyRecordItem> items){
		if(items != null){
			adapter.addDatas(items);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}
	
	private void showNetError(){
		errorView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}
	
	private void initViews(){
		listView = (GetMoreListView) findViewById(R.id.passed_lottery_result_list);
		titleText = (TextView)findViewById(R.id.common_title_title);
		titleText.setText("往期揭晓");
		backButton = (ImageButton)findViewById(R.id.common_title_back);
		backButton.setOnClickListener(this);
		loadingView = findViewById(R.id.common_loading);
		errorView = findViewById(R.id.common_error_layout);
		errorView.findViewById(R.id.common_net_error_retry).setOnClickListener(this);

		emptyView = (RelativeLayout) findViewById(R.id.common_empty_layout);
		listView.setOnGetMoreListener(onGetMoreListener);
		adapter = new PassedLotteryResultAdapter(getApplicationContext());
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		case R.id.common_net_error_retry:
			showLoading();
			// Retry resumes from the number of rows already in the adapter, e.g. with 20 rows
			// shown it calls requestRecords(20, 10); before any data arrives this is 0, which
			// repeats the first request.
			requestRecords(adapter.getCount(), PAGE_COUNT);
			break;
		default:
			break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.layout_passed_lottery_result);
		initViews();
		requestRecords(0, PAGE_COUNT);
	}

	@Override
	public void onNetError(int errorType, int statusCode, String errorMsg) {
		showNetError();
	}

	@Override
	public void returnDatas(Object responseObject, int requestTag) {
		// A null reply, or one that arrives while the activity is finishing, is dropped and leaves
		// the loading or error view as it was.
		if(responseObject == null || isFinishing()){
			return;
		}
		showListView();
		// The empty layout is attached only after a reply, so it can show only once data has come
		// back and the adapter is still empty.
		listView.setEmptyView(emptyView);
		
		// Both record tags are handled the same way, and any other tag only reveals the list. A
		// null or empty page marks the list as having no more data; a non-empty page is appended
		// and turns loading more back on.
		if(requestTag == UrlConfig.PASSED_RECORD_TYPE){
			ArrayList<PassLotteyRecordItem> datas = ((PassedLotteryRecordInfo)responseObject).list;
			listView.getMoreComplete();
			if(datas != null && datas.size() > 0){
				addItems(datas);
				listView.setHasMore();
			}else{
				listView.setNoMore();
			}
		}else if(requestTag == UrlConfig.MY_PASSED_RECORD_TYPE){
			ArrayList<PassLotteyRecordItem> datas = ((PassedLotteryRecordInfo)responseObject).list;
			listView.getMoreComplete();
			if(datas != null && datas.size() > 0){
				addItems(datas);
				listView.setHasMore();
			}else{
				listView.setNoMore();
			}
		}
		
	}
	
	/**
	 * Public static accessors that let code outside this class read the adapter and call
	 * requestRecords with any index and count.
	 */
	public static PassedLotteryResultAdapter getAdapter(PassedLotteryResultActivity activity) {
		return activity.adapter;
	}
	
	public static void loadPage(PassedLotteryResultActivity activity,int indexPage,int pageCount) {
		activity.requestRecords(indexPage,pageCount);
	}
}
