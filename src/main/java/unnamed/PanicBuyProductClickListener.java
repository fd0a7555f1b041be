/*
 * On click, launches the product detail screen from the adapter's context, carrying the product
 * given at construction as the serializable extra panicBuyList. The adapter's recharge-result flag
 * decides whether fromBuyRecode=true is also attached. Unlike the token listeners in this package,
 * it does not check for a stored user token first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;

public class PanicBuyProductClickListener implements View.OnClickListener {
    final PanicBuyingAdapter adapter;
    final ProductItem item;

    public PanicBuyProductClickListener(PanicBuyingAdapter panicBuyingAdapter, ProductItem productItem) {
        this.adapter = panicBuyingAdapter;
        this.item = productItem;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(PanicBuyingAdapter.getContext(this.adapter), ProductDetailedActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("panicBuyList", this.item);
        mIntent.putExtras(mBundle);
        mIntent.addFlags(268435456);
        if (PanicBuyingAdapter.getRechargeResultFlag(this.adapter)) {
            mIntent.putExtra("fromBuyRecode", true);
        }
        PanicBuyingAdapter.getContext(this.adapter).startActivity(mIntent);
    }
}
