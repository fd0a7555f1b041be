package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.R;

/**
 * ListView that asks its OnGetMoreListener for the next page when its last row comes into view.
 * A footer line shows loading, the end of the list or a failed load; tapping a failure retries.
 * As the content of a PullToRefreshLayout it can be pulled down only at the top of the list.
 */
public class GetMoreListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener, Pullable {
	private static final int IDLE = 0;
	private static final int LOADING = 1;
	private static final int NO_MORE = 2;
	private static final int ERROR = 3;

	private int state = IDLE;
	private TextView footer;
	private OnGetMoreListener onGetMoreListener;

	public GetMoreListView(Context context) {
		this(context, null);
	}

	public GetMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText(R.string.w_data_loading);
		footer.setOnClickListener(this);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnGetMoreListener(OnGetMoreListener listener) {
		this.onGetMoreListener = listener;
	}

	private void setState(int state) {
		this.state = state;
		footer.setText(state == NO_MORE ? R.string.w_no_more_data : state == ERROR ? R.string.w_more_error : R.string.w_data_loading);
	}

	/** The page asked for has arrived (or a refresh has); the next one may be asked for. */
	public void getMoreComplete() {
		setState(IDLE);
	}

	public void setHasMore() {
		setState(IDLE);
	}

	public void setNoMore() {
		setState(NO_MORE);
	}

	/** The footer shows the failure and nothing is asked for until it is tapped. */
	public void loadError() {
		setState(ERROR);
	}

	private void getMore() {
		setState(LOADING);
		onGetMoreListener.onGetMore();
	}

	@Override
	public void onClick(View v) {
		if (state == ERROR && onGetMoreListener != null) {
			getMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a list with rows of its own, scrolled to its end, asks for more.
		if (state == IDLE && onGetMoreListener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			getMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean canPullDown() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean canPullUp() {
		return false;
	}

	public interface OnGetMoreListener {
		void onGetMore();
	}
}
