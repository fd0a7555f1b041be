/*
 * Marks a tapped payment method as chosen. It stores the row position as the pay method adapter's
 * index and asks that adapter to redraw the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.ConfirmOrderActivity;

public class OrderItemClickListener implements AdapterView.OnItemClickListener {
    
    final ConfirmOrderActivity activity;

    public OrderItemClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConfirmOrderActivity.getPayMethodAdapter(activity).index = position;
        ConfirmOrderActivity.getPayMethodAdapter(activity).notifyDataSetChanged();
    }
}
