/*
 * Handles taps on the detail list. A tap on position 7 opens CheckCouponBalsActivity and passes
 * the user's coupon array as the Serializable extra "coupon_arr".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.CheckCouponBalsActivity;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.tools.loglocal.CXLog;

public class CouponBalsClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailedActivity activity;

	public CouponBalsClickListener(final ProductDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CXLog.d(ProductDetailedActivity.TAG, " ing position = " + position);
		// Only position 7 reacts. The chain of null checks stops at the first missing level, so a
		// detail info without user_coupon or coupon_arr ignores the tap instead of throwing.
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
