/*
 * Handles the buy button on the recommended-product page. It copies the shown product's fields
 * into a new ProductItem and opens the quantity-choice page with it. It then stops the countdown
 * and closes the recommendation page.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.panicbuying.model.ProductItem;

/**
 * 推荐商品立即抢购：打开抢购选择页并关闭推荐页
 */
public class BuyClickListener implements View.OnClickListener {
    final RecommendHotProActivity activity;

    public BuyClickListener(RecommendHotProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The product travels in the intent under the extra "productItem", and the choice page
        // reads it from there.
        ProductItem productItem = new ProductItem();
        productItem.goods_id = activity.proInfo.item.goods_id;
        productItem.discount_sn = activity.proInfo.item.discount_sn;
        productItem.goods_img_url = activity.proInfo.item.goods_img_url;
        productItem.goods_intro = activity.proInfo.item.goods_intro;
        productItem.goods_name = activity.proInfo.item.goods_name;
        productItem.discount_price = activity.proInfo.item.discount_price;
        productItem.market_price = activity.proInfo.item.market_price;
        productItem.discount_rate = activity.proInfo.item.discount_rate;
        productItem.end_time = activity.proInfo.item.end_time;
        Intent intent = new Intent(activity, ProductNumberChooseActivity.class);
        intent.putExtra("productItem", productItem);
        activity.startActivity(intent);
        // Cancelling first keeps the countdown from reaching zero later and calling closeActivity
        // a second time.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        activity.closeActivity();
    }
}
