/*
 * Puts the product detail screen behind login. If the stored user_token preference is empty or
 * missing, it calls the adapter's login-jump listener and returns. Otherwise it opens the detail
 * screen with the product as the panicBuyList extra, adding fromBuyRecode=true when the adapter's
 * recharge-result flag is set.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.tools.CXPreferencesUtil;

public class PanicBuyTokenCheckClickListener implements View.OnClickListener {
    final PanicBuyingAdapter adapter;
    final ProductItem item;

    public PanicBuyTokenCheckClickListener(PanicBuyingAdapter panicBuyingAdapter, ProductItem productItem) {
        this.adapter = panicBuyingAdapter;
        this.item = productItem;
    }

    @Override
    public void onClick(View v) {
        // Because the default is "", a token that was never saved is treated the same as one saved
        // empty, and both lead to the login jump.
        if (TextUtils.isEmpty(CXPreferencesUtil.readString(PanicBuyingAdapter.getContext(this.adapter), "user_token", ""))) {
            PanicBuyingAdapter.getJump2LoginListener(this.adapter).jump2Login();
            return;
        }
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
