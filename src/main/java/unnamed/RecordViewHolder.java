/*
 * Holds the views of one row in a record list, so they are looked up once and then reused. The
 * constructor stores the owning adapter and nothing else. Every view field starts out null and is
 * filled and read from outside. Which of the offer, winner and share groups a row shows depends on
 * what the row displays.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.PanicBuyRecordTotalAdapter;

/**
 * Views of one panic-buy record row: the goods, and the offer, winner or share part that the
 * record's state shows.
 */
public class RecordViewHolder {
    /**
     * Set once by the constructor to the adapter that made this holder. It is never reassigned.
     */
    final PanicBuyRecordTotalAdapter adapter;
    public TextView nameText;
    public TextView subtitleText;
    public ImageView productImage;
    public TextView marketPriceText;
    public TextView marketPriceSecondText;
    public TextView discountPriceText;
    public TextView discountRateText;
    public TextView soldCountText;
    public TextView timeText;
    public LinearLayout offerLayout;
    public TextView offerPriceText;
    public TextView offerDescText;
    public TextView deadlineText;
    public TextView expiresText;
    public Button buyButton;
    public LinearLayout winnerLayout;
    public TextView winnerNameText;
    public TextView winnerLuckyCodeText;
    public LinearLayout shareLayout;
    public Button shareButton;

    public RecordViewHolder(PanicBuyRecordTotalAdapter adapter) {
        this.adapter = adapter;
    }
}
