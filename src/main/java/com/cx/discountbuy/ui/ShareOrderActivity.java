/*
 * Shows a paged list of share orders, either the current user's or everyone's, and switches
 * between loading, list, empty and network-error views. onCreate builds the views and asks for the
 * first PAGE_COUNT rows. Each page request goes through PanicBuyingManager with this activity as
 * its listener, so results come back to returnDatas or onNetError. Returned rows are appended to
 * the adapter, and any later page starts at the adapter's current row count. The static accessors
 * give the separately defined scroll and item-click listeners access to the private adapter and
 * loader.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.ShareOrderInfo;
import com.cx.discountbuy.panicbuying.model.ShareOrderItem;
import com.cx.discountbuy.ui.adapter.ShareOrderAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;
import com.cx.tools.CXPreferencesUtil;

import java.util.List;

import unnamed.ShareOrderGetMoreListener;
import unnamed.ShareOrderItemClickListener;

public class ShareOrderActivity extends CXActivity implements View.OnClickListener,
		ReturnDatasListener<ShareOrderInfo> {
	
	public static final String TAG=ShareOrderActivity.class.getSimpleName();
	/**
	 * 加载的条目数
	 */
	public static final int PAGE_COUNT=10;
	
	/**
	 * 是否来自抢购记录界面
	 */
	public static final String IS_FROM_PANICBUY_RECORD="is_from_panicbuy_record";
	/**
	 * 是否显示全部，否则只显示个人（默认为显示个人）
	 */
	public static final String EXTRA_SHOW_ALL="extra_show_all";
	
	private GetMoreListView listView;
	private TextView titleView;
	private ImageButton backButton;
	private ShareOrderAdapter adapter;
	/**
	 * Starts as true and is read again in initViews with true as the default, so a launch without
	 * the extra still goes back to the record screen.
	 */
	private boolean fromPanicBuyRecord=true;
	private View loadingView;
	private View netErrorView;
	private TextView emptyView;
	

	/**
	 * Built when the activity object is constructed, before any view exists, and attached to the
	 * list later in initViews.
	 */
	private OnGetMoreListener getMoreListener=new ShareOrderGetMoreListener(this);
	
	/**
	 * Static accessors let listener classes outside this activity reach the private adapter and
	 * page loader.
	 */
	public static ShareOrderAdapter getAdapter(ShareOrderActivity activity) {
		return activity.adapter;
	}
	
	public static void loadShareOrderPageOf(ShareOrderActivity activity, int start, int limit) {
		activity.loadShareOrderPage(start, limit);
	}
	
	private void initViews() {
		loadingView=findViewById(R.id.loading_view);
		netErrorView=findViewById(R.id.net_error_layout);
		netErrorView.findViewById(R.id.retry_btn).setOnClickListener(this);
		emptyView=(TextView) findViewById(R.id.empty_textview);
		
		titleView = (TextView) findViewById(R.id.txt_actiontitle);
		titleView.setText(R.string.title_share_order);
		listView=(GetMoreListView) findViewById(R.id.share_order_list);
		backButton=(ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new ShareOrderItemClickListener(this));
		adapter = new ShareOrderAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnGetMoreListener(getMoreListener);
		
		fromPanicBuyRecord=getIntent().getBooleanExtra(IS_FROM_PANICBUY_RECORD, true);
	}
	
	/**
	 * When EXTRA_SHOW_ALL is true an empty token is sent. Otherwise the stored user token is sent,
	 * and it is empty too if none was saved. Each call builds a new PanicBuyingManager that
	 * reports back to this activity.
	 */
	private void loadShareOrderPage(int start,int limit) {
		String token="";
		if (!getIntent().getBooleanExtra(EXTRA_SHOW_ALL, false)) {
			token=CXPreferencesUtil.readString(getApplicationContext(), "user_token", "");
		}
		PanicBuyingManager panicBuyingManager = new PanicBuyingManager(this);
		panicBuyingManager.requestShareOrder(token, start, limit);
	}
	
	private void handleShareOrderInfo(final ShareOrderInfo shareOrderInfo) {
		List<ShareOrderItem> datas = shareOrderInfo.list;
		// Closes the list's load-more state before the code decides whether more pages exist.
		listView.getMoreComplete();
		if (datas != null && datas.size() > 0) {
			adapter.addDatas(datas);
			listView.setEmptyView(emptyView);
			adapter.notifyDataSetChanged();
			listView.setHasMore();
		} else {
			// An empty page ends paging. The empty view appears only when nothing was loaded
			// before, so if 10 rows are shown and the next page comes back empty, those 10 rows
			// stay visible.
			listView.setNoMore();
			if (adapter.getCount() <= 0) {
				showEmptyState();
			}
		}
	}
	
	private void showEmptyState(){
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void showListState(){
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}
	
	private void showLoadingState(){
		loadingView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

	}
	
	private void showNetErrorState(){
		netErrorView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onNetError(int id, int netErrorType, String returnString) {
		// A failed request swaps the whole screen to the error view, even when it was a later
		// page.
		showNetErrorState();
	}

	@Override
	public void returnDatas(ShareOrderInfo result, int id) {
		// The list view is shown for every id before the switch, but only the share-order list id
		// adds rows.
		showListState();
		switch(id){
			case UrlConfig.SHARE_ORDER_LIST_TYPE:
				handleShareOrderInfo(result);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the no-title feature to be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shareorder);
		initViews();
		// The first page always starts at row 0.
		loadShareOrderPage(0,PAGE_COUNT);
	}

	@Override
	public void onBackPressed() {
		// The back key and the back button behave the same way: they reopen the record screen only
		// when the launch came from it.
		if (fromPanicBuyRecord) {
			startActivity(new Intent(ShareOrderActivity.this, PanicBuyRecordActivity.class));
		}
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			if (fromPanicBuyRecord) {
				startActivity(new Intent(ShareOrderActivity.this, PanicBuyRecordActivity.class));
			}
			finish();
			break;
		case R.id.retry_btn:
			// Retry asks for the rows after those already shown.
			showLoadingState();
			loadShareOrderPage(adapter.getCount(),PAGE_COUNT);
			break;
		default:
			break;
		}

	}

}
