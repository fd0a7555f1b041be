/*
 * Shows the notice list for the user in pages. onCreate sets up the views and listeners, then
 * loadData creates a NoticesDataManager that reports back to this activity and starts a refresh.
 * The refresh callbacks switch between four panels (loading, error, empty, list) and pass the
 * items to the adapter with true. The load-more callbacks pass items with false and update the
 * GetMoreListView footer state. When the list asks for more, onGetMore asks the manager for the
 * next page, and tapping a notice opens the product detail screen.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.mycenter.model.NoticeItem;
import com.cx.discountbuy.notice.NoticesDataManager;
import com.cx.discountbuy.notice.NoticesDataManager.NoitceDataListener;
import com.cx.discountbuy.ui.adapter.NotificationAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;

import java.util.List;

public class NotificationActivity extends CXActivity implements OnClickListener,
		OnItemClickListener, NoitceDataListener, OnGetMoreListener {

	private static final String TAG = NotificationActivity.class
			.getSimpleName();

	/**
	 * Intent extra key set to true on every detail intent started from this screen, so the
	 * receiver can tell where it was opened from.
	 */
	public static final String ComeBackNotification = "comeBackNotifaction";

	private TextView titleView;
	private ImageButton backButton;

	private View errorView;
	private Button retryButton;
	private View loadingView;
	private View emptyView;
	private GetMoreListView listView;
	private NotificationAdapter adapter;

	/**
	 * Created only in loadData and null until then, so the retry click and onGetMore depend on
	 * onCreate having run loadData.
	 */
	private NoticesDataManager dataManager;

	private void loadData() {
		// The manager reports back through this activity's NoitceDataListener methods (onRefresh*
		// and onLoadMore*).
		dataManager = new NoticesDataManager(this.getApplicationContext(), this);
		dataManager.refreshData();
	}

	private void initViews() {
		listView = (GetMoreListView) findViewById(R.id.notification_listview);
		errorView = findViewById(R.id.ll_error);
		loadingView = findViewById(R.id.ll_loading);
		emptyView = findViewById(R.id.ll_empty);
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		adapter = new NotificationAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnGetMoreListener(this);

		backButton = (ImageButton) findViewById(R.id.ibtn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.my_center_notification);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.btn_retry:
			// The spinner replaces the error panel while the new refresh runs; the refresh
			// callback later switches to the list, empty or error panel.
			showLoadingView();
			dataManager.refreshData();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// A window feature has to be requested before setContentView, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notification);

		// initViews must come before loadData, because the refresh callbacks touch the panels and
		// the adapter.
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item comes from parent.getAdapter() at the tapped position; a null item starts
		// nothing.
		NoticeItem item = (NoticeItem) parent.getAdapter().getItem(position);

		if (item != null) {
			Intent intent = new Intent(NotificationActivity.this,
					ProductDetailedActivity.class);
			// The notice's obj_id travels under the "discount_sn" key.
			intent.putExtra("discount_sn", item.obj_id);
			intent.putExtra(ComeBackNotification, true);
			startActivity(intent);
		}
	}

	@Override
	public void onLoadMoreNetError() {
		listView.loadError();
	}

	@Override
	public void onLoadMoreNoData() {
		listView.setNoMore();
	}

	@Override
	public void onLoadMoreSuccess(List<NoticeItem> list) {
		// false here marks an appended page, unlike the true passed after a refresh in
		// onRefreshSuccess.
		adapter.addDatas(list, false);
		listView.getMoreComplete();
	}

	@Override
	public void onGetMore() {
		dataManager.loadMore();
	}

	@Override
	public void onRefreshNetError() {
		showErrorView();
	}

	@Override
	public void onRefreshNoData() {
		showEmptyDataView();
	}

	@Override
	public void onRefreshSuccess(List<NoticeItem> list) {
		showContentView();
		adapter.addDatas(list, true);
	}

	/**
	 * Each show* method makes exactly one of the four panels visible and hides the other three.
	 */
	public void showContentView() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	public void showEmptyDataView() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	public void showErrorView() {
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

	}

	public void showLoadingView() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

	}
}
