/*
 * Handles taps on the countdown item list. A tap on position 7 opens CheckCouponBalsActivity with
 * the user's coupon array under "coupon_arr". The logic matches CouponBalsClickListener apart from
 * the log text.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.CheckCouponBalsActivity;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.tools.loglocal.CXLog;

public class CouponCountDownClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailedActivity activity;

	public CouponCountDownClickListener(final ProductDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CXLog.d(ProductDetailedActivity.TAG, "count down position = " + position);
		// getDetailInfo is called again for each check, and every level down to coupon_arr must be
		// non-null before the array is read. Any other position, or any missing level, does
		// nothing.
		if (position == 7 && ProductDetailedActivity.getDetailInfo(activity) != null
				&& ProductDetailedActivity.getDetailInfo(activity).user_coupon != null
				&& ProductDetailedActivity.getDetailInfo(activity).user_coupon.coupon_arr != null) {
			Intent intent = new Intent(activity, CheckCouponBalsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"coupon_arr",
					ProductDetailedActivity.getDetailInfo(activity).user_coupon.coupon_arr);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}

}
