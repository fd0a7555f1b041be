/*
 * Turns a tap on an in-progress purchase record into a ProductDetailedActivity launch flagged
 * fromBuyRecode. A closed row sends the record itself under "PassedLotteryAllItem". An open row
 * sends a ProductItem rebuilt from the record under "panicBuyList".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.PanicBuyRecordIngFragment;
import com.cx.discountbuy.ui.ProductDetailedActivity;

public class PanicBuyIngItemClickListener implements AdapterView.OnItemClickListener {

    private final PanicBuyRecordIngFragment fragment;

    private final Context context;

    public PanicBuyIngItemClickListener(PanicBuyRecordIngFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is expected to hold PassedLotteryAllItem objects; a null item matches
        // neither branch below, so the tap does nothing.
        PassedLotteryAllItem item = (PassedLotteryAllItem) parent.getAdapter().getItem(position);
        if (item != null && item.close) {
            Intent intent = new Intent(context, ProductDetailedActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("PassedLotteryAllItem", item);
            b.putBoolean("fromBuyRecode", true);
            intent.putExtras(b);
            // The context may not be an Activity, so NEW_TASK is needed for startActivity to
            // accept the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (item != null && !item.close) {
            Intent intent = new Intent(context, ProductDetailedActivity.class);
            Bundle b = new Bundle();
            // The copy covers the seven discount and goods fields only; ProductItem fields outside
            // these stay at their defaults.
            ProductItem info = new ProductItem();
            info.discount_sn = item.discount_sn;
            info.goods_id = item.goods_id;
            info.goods_name = item.goods_name;
            info.goods_img_url = item.goods_img_url;
            info.discount_rate = item.discount_rate;
            info.discount_price = item.discount_price;
            info.market_price = item.market_price;
            b.putSerializable("panicBuyList", info);
            b.putBoolean("fromBuyRecode", true);
            intent.putExtras(b);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
