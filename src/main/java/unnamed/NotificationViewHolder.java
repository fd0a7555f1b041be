/*
 * Holds the time and title text views of one notification row, along with the adapter that created
 * it.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.NotificationAdapter;

public class NotificationViewHolder {
    final NotificationAdapter adapter;
    public TextView timeText;
    public TextView titleText;

    public NotificationViewHolder(NotificationAdapter notificationAdapter) {
        this.adapter = notificationAdapter;
    }
}
