/*
 * Shows the products found for the keyword passed in the "keyWord" extra. initViews displays the
 * keyword and starts the search through a PanicBuyingManager, which gets this activity as its
 * ReturnDatasListener. returnDatas then fills in the count and shows either the result list or the
 * empty view.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.adapter.SearchAdapter;

import java.util.ArrayList;

import unnamed.SearchResultItemClickListener;

/** 搜索商品结果界面 */
public class SearchResultActivity extends CXActivity implements
		View.OnClickListener ,ReturnDatasListener<ProductInfo> {
	public static final String TAG = SearchResultActivity.class.getSimpleName();

	private TextView keywordText;
	private TextView resultCount;
	private ListView resultList;
	private LinearLayout emptyLayout;
	private ImageButton backBtn;

	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.search_empty_view);
		resultList = (ListView) findViewById(R.id.list_result);
		resultCount = (TextView) findViewById(R.id.result_count);
		keywordText = (TextView) findViewById(R.id.keyword_result);
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		// The keyword may be null if the extra is missing; it is still displayed and passed to the
		// search unchanged.
		if (getIntent() != null) {
			// 获取上个界面传递过来的搜索关键字
			String keyword = getIntent().getStringExtra("keyWord");
			Log.i(TAG, "keyWord = " + keyword);
			keywordText.setText(keyword);
			searchProducts(keyword);
		}
	}

	// 搜索商品
	private void searchProducts(String keyword) {

		new PanicBuyingManager(this)
				.requestSearchList(keyword);
	}

	//显示搜索结果
	private void showResults(ArrayList<ProductItem> datas, int requestType) {
		// A new adapter is built for each result, so an earlier list is replaced rather than
		// extended. The click listener receives the same product list that the adapter shows.
		SearchAdapter adapter = new SearchAdapter(
				this.getApplicationContext());
		adapter.addDatas(datas);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new SearchResultItemClickListener(SearchResultActivity.this,datas));
	}
	//监听器
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_content:
			startActivity(new Intent(this, ProductDetailedActivity.class));
			break;
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_result);

		initViews();
	}

	@Override
	public void returnDatas(ProductInfo productInfo, int requestType) {
		// Only search results are handled; other request types and a null ProductInfo leave the
		// screen unchanged.
		if (PanicBuyingManager.PANIC_BUYING_SEARCH_LIST_TYPE == requestType) {
			Log.i(TAG, "requestType = " + requestType);
			if (productInfo != null) {
				Log.i(TAG, "productInfo.list.size() =  " + productInfo.list.size()
						+ "  requestType = " + requestType);
				// The count label shows the raw size, for example "0" when nothing matched, before
				// the list or the empty view is chosen.
				resultCount.setText(productInfo.list.size() + "");
				if (productInfo.list.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					showResults(productInfo.list, requestType);
				} else {
					resultList.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onNetError(int errorId, int m, String msg) {
		
	}



}
