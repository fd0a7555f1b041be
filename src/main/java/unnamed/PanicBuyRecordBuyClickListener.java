/*
 * Starts order confirmation for a past record by copying seven fields into a new ProductItem:
 * image URL, name, market price, discount price, discount serial, goods id and discount rate. That
 * item is passed as the serializable extra proItem. Any other ProductItem fields keep whatever the
 * no-argument constructor gives them.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.ConfirmOrderActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyRecordTotalAdapter;

public class PanicBuyRecordBuyClickListener implements View.OnClickListener {
    final PanicBuyRecordTotalAdapter adapter;
    final PassedLotteryAllItem item;

    public PanicBuyRecordBuyClickListener(PanicBuyRecordTotalAdapter panicBuyRecordTotalAdapter, PassedLotteryAllItem passedLotteryAllItem) {
        this.adapter = panicBuyRecordTotalAdapter;
        this.item = passedLotteryAllItem;
    }

    @Override
    public void onClick(View v) {
        ProductItem proItem = new ProductItem();
        proItem.goods_img_url = this.item.goods_img_url;
        proItem.goods_name = this.item.goods_name;
        proItem.market_price = this.item.market_price;
        proItem.discount_price = this.item.discount_price;
        proItem.discount_sn = this.item.discount_sn;
        proItem.goods_id = this.item.goods_id;
        proItem.discount_rate = this.item.discount_rate;
        // Uses the adapter's context both to build and to start the intent, with a fixed launch
        // flag added before starting.
        Intent mIntent = new Intent(PanicBuyRecordTotalAdapter.getContext(this.adapter), ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("proItem", proItem);
        mIntent.putExtras(bundle);
        mIntent.addFlags(268435456);
        PanicBuyRecordTotalAdapter.getContext(this.adapter).startActivity(mIntent);
    }
}
