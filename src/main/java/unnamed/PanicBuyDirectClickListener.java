/*
 * On click, opens the product detail screen for the product captured at construction, passing it
 * as the serializable extra panicBuyList. A fromBuyRecode extra of true is added when the
 * adapter's recharge-result flag is set. The intent is built and started from the adapter's
 * context with a fixed launch flag, and no login check is made first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;

public class PanicBuyDirectClickListener implements View.OnClickListener {
    final PanicBuyingAdapter adapter;
    final ProductItem item;

    public PanicBuyDirectClickListener(PanicBuyingAdapter panicBuyingAdapter, ProductItem productItem) {
        this.adapter = panicBuyingAdapter;
        this.item = productItem;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(PanicBuyingAdapter.getContext(this.adapter), ProductDetailedActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("panicBuyList", this.item);
        mIntent.addFlags(268435456);
        mIntent.putExtras(mBundle);
        if (PanicBuyingAdapter.getRechargeResultFlag(this.adapter)) {
            mIntent.putExtra("fromBuyRecode", true);
        }
        PanicBuyingAdapter.getContext(this.adapter).startActivity(mIntent);
    }
}
