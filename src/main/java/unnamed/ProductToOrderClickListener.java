/*
 * Click handler that turns a PassedLotteryAllItem into a new ProductItem and opens
 * ConfirmOrderActivity with it under the key "proItem".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.ConfirmOrderActivity;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.tools.loglocal.CXLog;

public class ProductToOrderClickListener implements View.OnClickListener {

    final ProductDetailedActivity activity;
    final PassedLotteryAllItem passedItem;

    public ProductToOrderClickListener(
            ProductDetailedActivity activity,
            PassedLotteryAllItem passedItem
    ) {
        this.activity = activity;
        this.passedItem = passedItem;
    }

    @Override
    public void onClick(View v) {
        // ConfirmOrderActivity takes a ProductItem, so seven fields are copied across. Image,
        // name, market and discount prices, discount_sn, goods_id and discount_rate are set; the
        // rest keep their defaults.
        ProductItem productItem = new ProductItem();
        productItem.goods_img_url = passedItem.goods_img_url;
        productItem.goods_name = passedItem.goods_name;
        productItem.market_price = passedItem.market_price;
        productItem.discount_price = passedItem.discount_price;
        productItem.discount_sn = passedItem.discount_sn;
        productItem.goods_id = passedItem.goods_id;
        productItem.discount_rate = passedItem.discount_rate;

        // Logs both rates to confirm discount_rate carried over.
        CXLog.d(ProductDetailedActivity.TAG, "allItem.discount_rate = " + passedItem.discount_rate
                + "  proItem.discount_rate = " + productItem.discount_rate);

        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("proItem", productItem);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
