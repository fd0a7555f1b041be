/*
 * Click handler for a recommended hot product. It dismisses the recommendation dialog and copies
 * the product's fields into a new ProductItem. It then opens ProductNumberChooseActivity with that
 * item under the key "productItem".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.RecommendHotProInfo;
import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.discountbuy.ui.ProductNumberChooseActivity;
import com.cx.discountbuy.ui.dialog.RecommendHotDialog;

public class RecommendBuyClickListener implements View.OnClickListener {

    final PanicBuyingFragment fragment;
    final RecommendHotDialog dialog;
    final RecommendHotProInfo info;

    public RecommendBuyClickListener(
            PanicBuyingFragment fragment,
            RecommendHotDialog dialog,
            RecommendHotProInfo info
    ) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the new screen opens.
        dialog.dismiss();

        // 跳转至抢购选择页
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
                ProductNumberChooseActivity.class);

        // Nine fields are copied from info.item: id, discount_sn, image, intro, name, both prices,
        // discount_rate and end_time. Other fields keep their defaults.
        ProductItem productItem = new ProductItem();

        productItem.goods_id = info.item.goods_id;
        productItem.discount_sn = info.item.discount_sn;
        productItem.goods_img_url = info.item.goods_img_url;
        productItem.goods_intro = info.item.goods_intro;
        productItem.goods_name = info.item.goods_name;
        productItem.discount_price = info.item.discount_price;
        productItem.market_price = info.item.market_price;
        productItem.discount_rate = info.item.discount_rate;
        productItem.end_time = info.item.end_time;

        Bundle bundle = new Bundle();
        bundle.putSerializable("productItem", productItem);
        intent.putExtras(bundle);
        // Started through the fragment, although the intent was built on the application context.
        fragment.startActivity(intent);
    }
}
