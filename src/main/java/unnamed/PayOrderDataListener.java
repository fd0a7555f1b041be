/*
 * Data callback for PayOrderActivity. A delivered ProductInfo switches the screen to the result
 * list and groups its items through the activity. The grouped list is added to the adapter, which
 * is then attached to the list view. A network error switches the screen to its error state.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.PayOrderActivity;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

public class PayOrderDataListener implements ReturnDatasListener {

    final PayOrderActivity activity;

    public PayOrderDataListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    public void onProductInfoReceived(ProductInfo productInfo, int requestCode) {
        PayOrderActivity.showResultListFrom(activity);
        ArrayList<ProductItem> items = productInfo.list;
        // groupItems reshapes the flat item list into the rows the adapter holds.
        ArrayList list = PayOrderActivity.groupItems(activity, items);
        PayOrderActivity.getAdapter(activity).addDatas(list, false);
        CXLog.d("11", "productInfo.list=" + productInfo.list.size());
        // The adapter is set again after its data is added, so the list view rebinds to the new
        // rows.
        PayOrderActivity.getListView(activity).setAdapter(PayOrderActivity.getAdapter(activity));
    }

    @Override
    public void onNetError(int tag, int reCode, String description) {
        PayOrderActivity.showErrorFrom(activity);
    }

    @Override
    public void returnDatas(Object datas, int tag) {
        // Every delivered object is cast to ProductInfo, whatever the tag.
        onProductInfoReceived((ProductInfo) datas, tag);
    }
}
