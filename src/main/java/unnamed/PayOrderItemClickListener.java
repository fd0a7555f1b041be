/*
 * Item click handler for the pay-order list. It turns a list position into an adapter row and
 * opens ProductDetailedActivity for that row's productOne, passed under the key "panicBuyList".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.ui.PayOrderActivity;
import com.cx.discountbuy.ui.ProductDetailedActivity;

public class PayOrderItemClickListener implements AdapterView.OnItemClickListener {

    final PayOrderActivity activity;

    public PayOrderItemClickListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("PanicBuyingFragment", "position = " + position);
        // A click on any part of the row opens its productOne. The list's header takes position 0.
        ProductTwoItem item = PayOrderActivity.getAdapter(activity).getItemByPosi(position - ((ListView) parent).getHeaderViewsCount());
        ProductItem proItem = item == null ? null : item.productOne;

        // The header and rows without a productOne ignore the click.
        if (proItem != null) {
            // 进入详情页
            Intent intent = new Intent(activity, ProductDetailedActivity.class);
            Bundle bundle = new Bundle();
            // ProductDetailedActivity reads the item back from this key.
            bundle.putSerializable("panicBuyList", proItem);
            Log.i(PayOrderActivity.getLogTag(activity),
                    "list.get(position) = " + proItem.goods_img_url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
