/*
 * Holds the count, name and time text views of one join-record row, plus the adapter that created
 * the holder.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.FiftyJoinRecordAdapter;

public class FiftyJoinRecordViewHolder {
    final FiftyJoinRecordAdapter adapter;
    public TextView countText;
    public TextView nameText;
    public TextView timeText;

    public FiftyJoinRecordViewHolder(FiftyJoinRecordAdapter fiftyJoinRecordAdapter) {
        this.adapter = fiftyJoinRecordAdapter;
    }
}
