/*
 * Holds the head icon and info text views of one buyer row, so BuyResultUserAdapter can reuse them
 * through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.ui.BuyResultActivity;

public class BuyResultViewHolder {
    
    final BuyResultActivity activity;
    
    BuyResultViewHolder(BuyResultActivity activity) {
        this.activity = activity;
    }
    
    public ImageView headImage;
    public TextView infoText;    
}
