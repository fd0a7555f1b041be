/*
 * Selects a payment method row: it stores this row's position as the adapter's index, then
 * refreshes the list so every row redraws against the new selection.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.adapter.PayMethodAdapter;

public class PayMethodClickListener implements View.OnClickListener {
    final PayMethodAdapter adapter;
    final int position;

    public PayMethodClickListener(PayMethodAdapter payMethodAdapter, int i) {
        this.adapter = payMethodAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.index = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
