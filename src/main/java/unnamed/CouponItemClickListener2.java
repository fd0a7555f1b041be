/*
 * Item click handler for the product detail list that opens CheckCouponBalsActivity with the
 * user's coupon array. Only the row at position 7 reacts, and only when the detail info, its
 * user_coupon and coupon_arr are all present.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.CheckCouponBalsActivity;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.tools.loglocal.CXLog;

public class CouponItemClickListener2 implements AdapterView.OnItemClickListener {

    final ProductDetailedActivity activity;

    public CouponItemClickListener2(ProductDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CXLog.d(ProductDetailedActivity.TAG, "detailed position = " + position);
        // Other positions, or a detail not yet loaded, do nothing.
        if (position == 7 && ProductDetailedActivity.getDetailInfo(activity) != null) {
            if (ProductDetailedActivity.getDetailInfo(activity).user_coupon != null
                    && ProductDetailedActivity.getDetailInfo(activity).user_coupon.coupon_arr != null) {
                Intent intent = new Intent(activity, CheckCouponBalsActivity.class);
                Bundle bundle = new Bundle();
                // The array travels as a Serializable extra under the key "coupon_arr".
                bundle.putSerializable("coupon_arr",
                        ProductDetailedActivity.getDetailInfo(activity).user_coupon.coupon_arr);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
