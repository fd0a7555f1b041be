/*
 * Holds the views of one search result row: buy button, product image, and texts for name,
 * original price, price, sold count and stock, plus its adapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.SearchAdapter;

public class SearchViewHolder {
    final SearchAdapter adapter;
    public Button buyButton;
    public TextView nameText;
    public TextView originalPriceText;
    public TextView priceText;
    public ImageView productImage;
    public TextView soldText;
    public TextView stockText;

    public SearchViewHolder(SearchAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }
}
