/*
 * Shows a user's panic-buy records as a paged list, switching between loading, error, list and
 * empty views. onCreateView wires the views and the adapter, then requests the first page.
 * onGetMore and the error retry button request later pages, starting from the adapter's current
 * row count. The fragment passes itself to MyCenterManager as the listener, so results come back
 * through returnDatas, which appends rows, decides whether more can be loaded and passes three
 * group counts to an optional ValueUpdateListener. Without a stored user token, loading opens the
 * login screen and finishes the host activity instead.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.mycenter.MyCenterManager;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllInfo;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.ui.adapter.PanicBuyRecordTotalAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

import unnamed.GoHomeClickListener;
import unnamed.PanicBuyTotalItemClickListener;
import unnamed.ValueUpdateListener;

public class PanicBuyRecordTotalFragment extends Fragment implements View.OnClickListener,
		ReturnDatasListener, GetMoreListView.OnGetMoreListener {
	public static final String TAG = PanicBuyRecordTotalFragment.class.getSimpleName();
	/**
	 * Rows asked for per request; a page with exactly this many rows is taken to mean more may
	 * follow.
	 */
	public static final int LOADING_NUM = 10;
	private View loadingView, errorView;
	private RelativeLayout emptyView;
	private GetMoreListView listView;
	private PanicBuyRecordTotalAdapter adapter;
	private Button retryButton;
	private Context appContext;

	private ArrayList<PassedLotteryAllItem> records;
	public ValueUpdateListener updateDataListener;
	
	private void showList() {
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	/**
	 * Callers pass the number of rows the adapter already holds as pageIndex, or 0 for the first
	 * load.
	 */
	private void loadRecords(int pageIndex, int pageSize) {
		String user_token = CXPreferencesUtil.readString(getActivity()
				.getApplicationContext(), "user_token", "");
		Log.i(TAG, "user_token present = " + !TextUtils.isEmpty(user_token));
		// A request is sent only with a non-empty token; otherwise no callback will arrive,
		// because the activity is finished after login is launched.
		if (!TextUtils.isEmpty(user_token)) {
			MyCenterManager manager = new MyCenterManager(this);
			manager.requestPanicBuyingAllRecord(user_token, pageIndex, pageSize);
		} else {
			// 引导去登陆
			Toast.makeText(appContext, "请先登陆", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(appContext, LoginActivity.class);
			// NEW_TASK is required because the activity is started from the application context,
			// not from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
			getActivity().finish();
		}
	}
	
	private void showRecords(ArrayList<PassedLotteryAllItem> recordlist) {
		// The empty view is used only when nothing was ever loaded. For example, an empty page
		// after 10 rows takes the else branch: it adds nothing and marks no more.
		if (recordlist != null && recordlist.size() == 0 && adapter.getCount() == 0) {
			listView.setEmptyView(emptyView);
		} else {
			listView.getMoreComplete();
			adapter.addDatas(recordlist);
			adapter.notifyDataSetChanged();
			// 根据返回的数据量判断是否“加载更多”按钮
            if (recordlist != null && recordlist.size() == LOADING_NUM) {
                listView.setHasMore();
            } else {
                listView.setNoMore();
            }
		}
	}
	
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	private void showError() {
		errorView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.error_retry:
			showLoading();
			// Retry asks again from the number of rows already shown.
			loadRecords(adapter.getCount(), LOADING_NUM);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for loadRecords, which uses it for the toast and the login intent.
		appContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		CXLog.d(TAG, "onCreateView");
		View view;
		view = inflater.inflate(R.layout.panic_buy_record_all,
				container, false);
		// 已获得的总体列表
		listView = (GetMoreListView)view.findViewById(R.id.record_total_list);
		loadingView = view.findViewById(R.id.loading_layout);
		errorView = view.findViewById(R.id.error_layout);
		errorView.findViewById(R.id.error_retry).setOnClickListener(this);
		emptyView = (RelativeLayout)view.findViewById(R.id.my_prize_empty_view);
		retryButton = (Button)view.findViewById(R.id.my_prize_empty_button);

		Context appContext = getActivity().getApplicationContext();
		listView.setOnGetMoreListener(this);
		listView.setOnItemClickListener(new PanicBuyTotalItemClickListener(this, appContext));
		retryButton.setOnClickListener(new GoHomeClickListener(this));
		
        adapter = new PanicBuyRecordTotalAdapter(getActivity()
				.getApplicationContext());
        listView.setAdapter(adapter);
        
        // 首次加载
        loadRecords(0, LOADING_NUM);
		return view;
	}
	
	@Override
	public void onGetMore() {
		CXLog.d(TAG, "onGetMore()");
		// For example, after two full pages the adapter holds 20 rows, so the next request starts
		// at 20.
		int index = adapter.getCount();
		loadRecords(index, LOADING_NUM);
	}
	
	@Override
	public void onNetError(int statusCode, int expContent, String content) {
		showError();
	}

	@Override
	public void onResume() {
		super.onResume();
		CXLog.d(TAG, "onCreateView");
	}

	@Override
	public void returnDatas(Object obj, int type) {
		// The list is made visible before the type check, so a response of any type hides the
		// loading and error views.
		showList();
		if (type == UrlConfig.PANIC_BUYING_RECORD_ALL_TYPE) {
			PassedLotteryAllInfo recordsInfo = (PassedLotteryAllInfo) obj;
			records = recordsInfo.list;
			showRecords(records);
			
			// 更新fragment上面的标签数字
			ArrayList<Integer> groupCounts = recordsInfo.group_counts;
			if (updateDataListener != null) {
				updateDataListener.updateToThis(groupCounts.get(0), groupCounts.get(1),
						groupCounts.get(2));
			}
		}
	}
	
	/**
	 * If no listener is set, the group counts from each response are simply not forwarded.
	 */
	public void setUpdateListener(ValueUpdateListener listener) {
		this.updateDataListener = listener;
	}
}
