/*
 * Lists the signed-in user's past lottery results. onCreate binds the views and asks
 * PanicBuyingManager for records with the stored user_token. The manager answers through
 * returnDatas or onNetError, which switch between the list, error and empty views. The reload
 * button on the error view shows loading and repeats the request.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.cx.tools.CXPreferencesUtil;

import java.util.ArrayList;

public class MyPassedLotteryResultActivity extends CXActivity implements OnClickListener, ReturnDatasListener {
	public static final String TAG = MyPassedLotteryResultActivity.class.getSimpleName();
	private TextView titleText;
	private ImageButton backButton;
	private View loadingView;
	private View errorView;
	ListView resultList;
	
	/**
	 * With an empty token no request is sent, so no callback arrives and the views keep their
	 * layout state.
	 */
	private void requestRecords(){
		String userToken = CXPreferencesUtil.readString(getApplicationContext(), "user_token", "");
		
		Log.i(TAG, "user_token = " + userToken);
		
		if(!TextUtils.isEmpty(userToken)){
			PanicBuyingManager manager = new PanicBuyingManager(MyPassedLotteryResultActivity.this);
			// This activity is the listener, so results come back through returnDatas and
			// onNetError.
			manager.requestMyPassedRecord(userToken, 0, 20);
		}
	}
	
	/**
	 * A new adapter is built for each result, so a reload replaces the rows instead of appending
	 * them.
	 */
	private void showRecords(ArrayList<PassLotteyRecordItem> datas){
		Log.i(TAG, "datas.size() = " + datas.size());
		
		PassedLotteryResultAdapter adapter = new PassedLotteryResultAdapter(getApplicationContext());
		adapter.addDatas(datas);
		
		resultList.setAdapter(adapter);
	}
	
	/**
	 * emptyLayout is left to the list, which shows it through setEmptyView.
	 */
	private void showResultList(){
		resultList.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	private void showLoadingView(){
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}
	
	private void showErrorView(){
		errorView.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}
	private RelativeLayout emptyLayout;
	private void initViews(){
		resultList = (ListView)findViewById(R.id.result_list);
		
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("往期揭晓");
		
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		loadingView = findViewById(R.id.loading_dialog_view);
		
		errorView = findViewById(R.id.error_layout);
		errorView.findViewById(R.id.btn_reload).setOnClickListener(this);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.btn_reload:
			showLoadingView();
			requestRecords();
			break;
		default:break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because window features cannot be requested after the
		// content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.panic_buy_record);
		
		initViews();
		requestRecords();
	}

	@Override
	public void onNetError(int what, int errorCode, String errorMsg) {
		showErrorView();
	}

	@Override
	public void returnDatas(Object obj, int what) {
		
		showResultList();
		// With zero records no adapter is set, and a list without an adapter counts as empty, so
		// emptyLayout appears.
		resultList.setEmptyView(emptyLayout);
		
		// Results of any other type only switch to the list view.
		if(what == UrlConfig.MY_PASSED_RECORD_TYPE){			
			PassedLotteryRecordInfo mPassedLotteryRecordInfo = (PassedLotteryRecordInfo)obj;
			ArrayList<PassLotteyRecordItem> datas = mPassedLotteryRecordInfo.list;
			if(datas != null && datas.size() > 0){
				showRecords(datas);
			}
		}
	}
}
