/*
 * Holds the views of one join-record row: a circular avatar image and text views for content,
 * count, name, price and time, along with its owning adapter.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.JoinRecordAdapter;
import com.cx.discountbuy.ui.widget.CircleImageView;

public class JoinRecordViewHolder {
    final JoinRecordAdapter adapter;
    public CircleImageView avatarImage;
    public TextView contentText;
    public TextView countText;
    public TextView nameText;
    public TextView priceText;
    public TextView timeText;

    public JoinRecordViewHolder(JoinRecordAdapter joinRecordAdapter) {
        this.adapter = joinRecordAdapter;
    }
}
