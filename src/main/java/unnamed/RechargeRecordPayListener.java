/*
 * Handles paging responses for the recharge record list and acts only on requests of type
 * TICKET_RECHARGE_RECODE_TYPE. A response body is parsed with the activity's Gson into
 * RechargeRecodeBean, and its list is added to the adapter. The footer and page state are then set
 * from total_count. A failure shows the network error page when no rows are loaded yet, and a
 * footer load error otherwise.
 */
package unnamed;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.BuyInfoResult;
import com.cx.discountbuy.model.RechargeReceivedInfo;
import com.cx.discountbuy.model.RechargeRecodeBean;
import com.cx.discountbuy.model.RechargeResult;
import com.cx.discountbuy.payment.PaymentManager.PayResultListener;
import com.cx.discountbuy.ui.RechargeRecodeActivity;

import org.json.JSONObject;

public class RechargeRecordPayListener implements PayResultListener {
	final RechargeRecodeActivity activity;
	/**
	 * Fixed when the listener is built and passed as the second argument to addDatas for every
	 * page it handles.
	 */
	private boolean refresh = false;

	public RechargeRecordPayListener(final RechargeRecodeActivity activity,
			final boolean isRefresh) {
		this.activity = activity;
		this.refresh = isRefresh;
	}

	@Override
	public void processPayRust(RechargeResult result,
			BuyInfoResult buyInfoResult, RechargeReceivedInfo info,
			JSONObject transDatas, int requestCode) {
		if (UrlConfig.TICKET_RECHARGE_RECODE_TYPE == requestCode) {
			// Skips all list and page updates once the activity is finishing.
			if (activity.isFinishing()) {
				return;
			}
			// The loading footer is completed before any outcome is checked. A null transDatas
			// therefore only completes the footer and changes nothing else.
			RechargeRecodeActivity.getListView(activity).getMoreComplete();
			if (transDatas != null) {
				RechargeRecodeBean responseData = activity.gson.fromJson(
						transDatas.toString(), RechargeRecodeBean.class);
				if (responseData != null && responseData.success) {
					RechargeRecodeActivity.getAdapter(
							activity)
							.addDatas(responseData.list, refresh);
					// A total_count of 0 or less shows the empty page. When the adapter holds at
					// least total_count rows, for example 20 of 20, paging stops. Otherwise, for
					// example 10 of 20, get-more stays enabled.
					if (responseData.total_count <= 0) {
						RechargeRecodeActivity.getListView(activity).setNoMore();
						RechargeRecodeActivity.showEmpty(activity);
					} else if (RechargeRecodeActivity.getAdapter(
									activity).getCount() >= responseData.total_count) {
						RechargeRecodeActivity.showContentFor(activity);
						RechargeRecodeActivity.getListView(activity).setNoMore();
					} else {
						RechargeRecodeActivity.showContentFor(activity);
						RechargeRecodeActivity.getListView(activity)
								.setHasMore();
					}
				} else {
					if (RechargeRecodeActivity.getAdapter(
									activity).getCount() <= 0) {
						RechargeRecodeActivity.showNetErrorFor(activity);
					} else {
						RechargeRecodeActivity.showContentFor(activity);
						RechargeRecodeActivity.getListView(activity).loadError();
					}

				}
			}
		}
	}

	@Override
	public void onNetError(int errorCode, String errorMessage, int requestCode) {
		if (UrlConfig.TICKET_RECHARGE_RECODE_TYPE == requestCode) {
			if (RechargeRecodeActivity.getAdapter(activity).getCount() <= 0) {
				RechargeRecodeActivity.showNetErrorFor(activity);
			} else {
				RechargeRecodeActivity.getListView(activity).loadError();
			}
		}
	}
}
