/*
 * Item-click listener for a list in JoinResultActivity that opens CheckCouponBalsActivity with the
 * single item's coupon_arr, passed as a serializable extra under the key "coupon_arr".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.CheckCouponBalsActivity;
import com.cx.discountbuy.ui.JoinResultActivity;
import com.cx.tools.loglocal.CXLog;

public class CouponItemClickListener implements AdapterView.OnItemClickListener {

    private final JoinResultActivity activity;

    public CouponItemClickListener(JoinResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CXLog.d(JoinResultActivity.TAG, "position = " + position);
        // Only the row at position 7 opens the screen, and only when getSingleItem and its
        // coupon_arr are both non-null; every other tap is just logged.
        if (position == 7 && JoinResultActivity.getSingleItem(activity) != null && JoinResultActivity.getSingleItem(activity).coupon_arr != null) {
            Intent intent = new Intent(activity, CheckCouponBalsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("coupon_arr", JoinResultActivity.getSingleItem(activity).coupon_arr);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
