/*
 * On click, opens the share-order screen for the record given at construction. It starts the
 * screen from the adapter's context with a fixed launch flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.ui.IShareOrdersActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyRecordTotalAdapter;

public class PanicBuyRecordShareClickListener implements View.OnClickListener {
    final PanicBuyRecordTotalAdapter adapter;
    final PassedLotteryAllItem item;

    public PanicBuyRecordShareClickListener(PanicBuyRecordTotalAdapter panicBuyRecordTotalAdapter, PassedLotteryAllItem passedLotteryAllItem) {
        this.adapter = panicBuyRecordTotalAdapter;
        this.item = passedLotteryAllItem;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(PanicBuyRecordTotalAdapter.getContext(this.adapter), IShareOrdersActivity.class);
        // Only the record's discount_sn travels with the intent, as a string extra of the same
        // name, not the whole record.
        mIntent.putExtra("discount_sn", this.item.discount_sn);
        mIntent.addFlags(268435456);
        PanicBuyRecordTotalAdapter.getContext(this.adapter).startActivity(mIntent);
    }
}
