/*
 * Lists the user's in-progress panic-buy records in pages of ten. onCreateView builds the views,
 * attaches the retry, get-more, item-click and empty-view button listeners, sets the adapter and
 * asks for offset 0. MyCenterManager answers through returnDatas or onNetError. Get-more and retry
 * both pass the adapter's count as the offset, so a new page lands after the existing rows. A
 * missing saved token makes requestData do nothing.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.mycenter.MyCenterManager;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllInfo;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.ui.adapter.PanicBuyRecordTotalAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;
import com.cx.tools.CXPreferencesUtil;

import java.util.ArrayList;

import unnamed.PanicBuyIngBackClickListener;
import unnamed.PanicBuyIngItemClickListener;

public class PanicBuyRecordIngFragment extends Fragment implements OnClickListener, ReturnDatasListener, OnGetMoreListener {
	
	public static final String TAG = PanicBuyRecordIngFragment.class.getSimpleName();
	/**
	 * Rows per request; only a response of exactly this size keeps get-more available.
	 */
	public static final int LOADING_NUM = 10;

	private GetMoreListView listView;
	private PanicBuyRecordTotalAdapter adapter;
	private View loadingView;
	private View errorView;
	private RelativeLayout emptyView;
	private Button retryButton;
	
	/**
	 * Replaced by each response, so it never holds more than the last page.
	 */
	private ArrayList<PassedLotteryAllItem> items;
	
	public PanicBuyRecordIngFragment() {
	}
	 
	private void showList(){
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	/**
	 * Example: after one full page the adapter holds 10 rows, so get-more calls requestData(10,
	 * 10).
	 */
	private void requestData(int start,int size){
		Context context = getActivity().getApplicationContext();
		// An empty token, which is also the default when none is saved, skips the network call
		// entirely.
		String token = CXPreferencesUtil.readString(context,
				"user_token", "");
		if(!TextUtils.isEmpty(token)){
			new MyCenterManager(this).requestPanicBuyingIngRecord(token,start,size);
		}
	}
	
	private void showItems(ArrayList<PassedLotteryAllItem> items){
		// An empty list sets the empty view, completes get-more and ends it, leaving the adapter untouched.
		// A null list goes to the else branch and is passed to addDatas.
		if(items != null && items.size() == 0){
			listView.setEmptyView(emptyView);
			listView.getMoreComplete();
			listView.setNoMore();
		} else{
			// Example: a page of 10 leads to setHasMore, and a page of 4 leads to setNoMore.
			listView.getMoreComplete();
			adapter.addDatas(items);
			adapter.notifyDataSetChanged();
			// a full page means more records may follow
			if(items != null && items.size() == LOADING_NUM){
				listView.setHasMore();
			} else{
				listView.setNoMore();
			}
		}
	}
	
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	private void showError(){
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
		switch (v.getId()) {
			case R.id.btn_retry:
				showLoading();
				// Retry continues from the number of rows already held.
				requestData(adapter.getCount(),LOADING_NUM);
				break;
		}		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View myFragmentView = inflater.inflate(R.layout.fragment_panic_buy_record, container, false);
		listView = (GetMoreListView)myFragmentView.findViewById(R.id.panic_buy_records_listView);
		loadingView = myFragmentView.findViewById(R.id.ll_loading);
		errorView = myFragmentView.findViewById(R.id.ll_error);
		// The retry button in the error panel comes to onClick; btn_frag_add is handled by a
		// separate listener that is given this fragment.
		errorView.findViewById(R.id.btn_retry).setOnClickListener(this);
		emptyView = (RelativeLayout)myFragmentView.findViewById(R.id.rl_frag_empty);
		retryButton = (Button) myFragmentView.findViewById(R.id.btn_frag_add);
		adapter = new PanicBuyRecordTotalAdapter(getActivity().getApplicationContext());
		
		Context context = getActivity().getApplicationContext();
		listView.setOnGetMoreListener(this);
		listView.setOnItemClickListener(new PanicBuyIngItemClickListener(this,context));
        retryButton.setOnClickListener(new PanicBuyIngBackClickListener(this));

		adapter = new PanicBuyRecordTotalAdapter(getActivity().getApplicationContext());
		listView.setAdapter(adapter);
		requestData(0,LOADING_NUM);
		return myFragmentView;
	}

	@Override
	public void returnDatas(Object object,int requestType) {
		// showList runs before the switch, so the list is shown whatever request type arrives.
		showList();
		
		switch (requestType) {
		case UrlConfig.PANIC_BUYING_RECORD_ING_TYPE:
			// Assumes the manager hands back a PassedLotteryAllInfo for the in-progress request
			// type.
			items = ((PassedLotteryAllInfo)object).list;
			showItems(items);
			break;

		default:
			break;
		}		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
 	@Override
	public void onNetError(int requestType, int dataType, String message) {
		// Swaps in the error panel; its retry continues from the adapter's current count.
		showError();
	}

	@Override
	public void onGetMore() {
		// Uses this class's LOADING_NUM, which has the same value as the finished fragment's.
		requestData(adapter.getCount(), LOADING_NUM);
	}
}
