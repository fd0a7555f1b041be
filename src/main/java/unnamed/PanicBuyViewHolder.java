/*
 * Holds the views for one list row that shows two products side by side, each with image, name,
 * prices, discount rate, countdown and buy button. The "One" and "Two" fields mirror each other
 * for the left and right product.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.discountbuy.ui.widget.RushBuyCountDownTimerView;

/**
 * Views of one panic-buying row, which shows two products side by side (One and Two).
 */
public class PanicBuyViewHolder {
    /**
     * The owning adapter, fixed at construction.
     */
    final PanicBuyingAdapter adapter;
    public RelativeLayout layoutOne;
    public RelativeLayout layoutTwo;
    public ImageView productImageOne;
    public ImageView productImageTwo;
    public TextView nameOne;
    public TextView nameTwo;
    public TextView marketPriceOne;
    public TextView marketPriceTwo;
    public TextView discountPriceOne;
    public TextView discountPriceTwo;
    public TextView discountRateOne;
    public TextView discountRateTwo;
    public RushBuyCountDownTimerView countDownOne;
    public RushBuyCountDownTimerView countDownTwo;
    public Button buyButtonOne;
    public Button buyButtonTwo;

    /**
     * Only the adapter is set here. The view fields stay null until the code that builds the row
     * assigns them.
     */
    public PanicBuyViewHolder(PanicBuyingAdapter adapter) {
        this.adapter = adapter;
    }
}
