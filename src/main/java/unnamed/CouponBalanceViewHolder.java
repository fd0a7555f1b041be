/*
 * Holds the balance text view of one coupon balance row together with its owning adapter.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.CoupouBalAdapter;

public class CouponBalanceViewHolder {
    final CoupouBalAdapter adapter;
    public TextView balanceText;

    public CouponBalanceViewHolder(CoupouBalAdapter coupouBalAdapter) {
        this.adapter = coupouBalAdapter;
    }
}
