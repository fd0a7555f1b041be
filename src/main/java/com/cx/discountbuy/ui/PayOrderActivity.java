/*
 * Shows the outcome of a payment above a two-column list of hot products. The "payResult" extra,
 * which defaults to true, decides whether the header keeps its notice and home button or instead
 * shows a text asking the user to check the order. onCreate inflates the header, wires the
 * listeners and asks for the first 10 hot-list items. The reply arrives through returnDatas, which
 * pairs products into rows for the PanicBuyingAdapter, while network errors show a retry layout.
 * Leaving by the back key or the back button returns to PanicBuyRecordActivity with the activities
 * above it cleared.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.discountbuy.ui.widget.HeaderListView;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

import unnamed.PayOrderDataListener;
import unnamed.PayOrderItemClickListener;

public class PayOrderActivity extends CXActivity implements View.OnClickListener,
		ReturnDatasListener, PanicBuyingAdapter.Jump2LoginListener {

    private Button goHomeButton;
    private ImageButton backButton;
    private HeaderListView listView;
    private PanicBuyingAdapter adapter;
    private View headerView;
    private View loadingView;
    private View errorView;
    /**
     * Read from the "payResult" extra before initHeader runs, because the header layout depends on
     * it.
     */
    boolean isPayResult;

    public static PanicBuyingAdapter getAdapter(PayOrderActivity activity)
    {
	return activity.adapter;
    }
    /**
     * Returns the TAG this activity inherits through CXActivity.
     */
    public static String getLogTag(PayOrderActivity activity)
    {
	return activity.TAG;
    }
    /**
     * Packs products two per row in order: an even index opens a new row, and an odd index fills
     * its second slot and adds the row. With an odd count the last item gets a row of its own with
     * an empty second slot, e.g. 5 items give (0,1), (2,3), (4,empty), and 0 items give an empty
     * list. The input list must be non-null.
     */
    private ArrayList<ProductTwoItem> buildRows(ArrayList<ProductItem> items) {
	ArrayList<ProductTwoItem> rows = new ArrayList<ProductTwoItem>();
	ProductTwoItem row = null;

	for (int i = 0; i < items.size(); i++) {

	    if (i % 2 == 0) {
		row = new ProductTwoItem();
		row.productOne = items.get(i);
	    } else {
		row.productTwo = items.get(i);
		rows.add(row);
	    }
	    // On the last item of an odd-sized list, the row opened just above is replaced by a new
	    // one holding the same item, and only that row is added, so the item appears exactly once.
	    if (i == items.size() - 1 && items.size() % 2 != 0) {
		row = new ProductTwoItem();
		row.productOne = items.get(i);
		rows.add(row);
	    }
	}
	return rows;
    }
    /**
     * Raw-typed wrapper over buildRows for callers outside the class; the unchecked suppression
     * covers the untyped list.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList groupItems(PayOrderActivity activity,ArrayList list)
    {
	return activity.buildRows(list);
    }

    /**
     * Must run before bindListeners, which uses the goHomeButton, backButton and listView assigned
     * here.
     */
    private void initHeader()
    {
	headerView = View.inflate(mContext,R.layout.pay_order_header,null);
	goHomeButton = (Button)headerView.findViewById(R.id.pay_order_go_home_button);
	// After a failed payment the notice header and the home button are hidden and the notice text
	// is replaced, leaving only that message above the hot list.
	if(!isPayResult){
	    headerView.findViewById(R.id.PayOrderNoticeHeader).setVisibility(View.GONE);
	    ((TextView)headerView.findViewById(R.id.pay_order_notice_text)).setText("支付遇到问题，请确认订单");
	    goHomeButton.setVisibility(View.GONE);
	}
	backButton = (ImageButton)findViewById(R.id.pay_order_back_button);
	listView = (HeaderListView)findViewById(R.id.pay_order_result_list);
	listView.addHeaderView(headerView);
	adapter = new PanicBuyingAdapter(mContext, this);
	listView.setAdapter(adapter);
	loadingView = findViewById(R.id.common_loading);
	errorView = findViewById(R.id.common_error_layout);
	errorView.findViewById(R.id.common_net_error_retry).setOnClickListener(this);
    }

    private void bindListeners()
    {
	goHomeButton.setOnClickListener(this);
	backButton.setOnClickListener(this);
	listView.setOnItemClickListener(new PayOrderItemClickListener(this));
    }
    private void showResultList()
    {
	listView.setVisibility(View.VISIBLE);
	loadingView.setVisibility(View.GONE);
	errorView.setVisibility(View.GONE);
    }
    public static void showResultListFrom(PayOrderActivity activity)
    {
	activity.showResultList();
    }
    public static HeaderListView getListView(PayOrderActivity activity)
    {
	return activity.listView;
    }
    private void showLoading()
    {
	loadingView.setVisibility(View.VISIBLE);
	errorView.setVisibility(View.GONE);
	listView.setVisibility(View.GONE);
    }
    private void showError()
    {
	errorView.setVisibility(View.VISIBLE);
	listView.setVisibility(View.GONE);
	loadingView.setVisibility(View.GONE);
    }
    public static void showErrorFrom(PayOrderActivity activity)
    {
	activity.showError();
    }
    private void goHome()
    {
	Intent intent = new Intent(this,MainFragmentActivity.class);
	intent.putExtra("extra_show_tab_index",0);
	startActivity(intent);
    }
    /**
     * Asks for the hot list from offset 0 with 10 items, handing the reply to a
     * PayOrderDataListener built with this activity; the retry button calls this again after
     * showing the loading view.
     */
    private void loadHotList()
    {
	PanicBuyingManager manager = new PanicBuyingManager(this);
	manager.requestHotList(PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE, 0, 10,new PayOrderDataListener(this));
    }
    @Override
    public void onBackPressed()
    {
	// super.onBackPressed already finishes this activity. The start with FLAG_ACTIVITY_CLEAR_TOP
	// then brings an existing PanicBuyRecordActivity in the task forward and removes everything
	// above it.
	super.onBackPressed();
	Intent intent = new Intent(this,PanicBuyRecordActivity.class);
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);
	finish();
    }
    @Override
    public void onClick(View v)
    {
	Intent intent;
	switch(v.getId()){
	    case R.id.common_net_error_retry:
		showLoading();
		loadHotList();
		break;
	    case R.id.pay_order_back_button:
		// Same navigation as onBackPressed, but without the default back handling.
		intent = new Intent(this,PanicBuyRecordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		break;
	    case R.id.pay_order_go_home_button:
		goHome();
		break;
	    default:
		break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_pay_order);
	isPayResult = getIntent().getBooleanExtra("payResult",true);
	initHeader();
	bindListeners();
	loadHotList();
    }
    @Override
    public void onNetError(int errorType, int statusCode, String errorMsg)
    {
	showError();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void returnDatas(Object responseObject, int requestTag)
    {
	// Casts the reply to ProductInfo whatever the request tag, pairs its list into rows and
	// appends them. It then sets the adapter on the list again so the list rebinds to the new
	// data. productInfo.list must be non-null, because buildRows and the log call both read its
	// size.
	showResultList();
	ProductInfo productInfo = (ProductInfo)responseObject;
	ArrayList<ProductTwoItem> productTwoItems = buildRows(productInfo.list);
	adapter.addDatas(productTwoItems,false);
	CXLog.d("11","productInfo.list="+productInfo.list.size());
	listView.setAdapter(adapter);
    }
    @Override
    public void jump2Login() {
		
	}
}
