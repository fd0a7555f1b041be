/*
 * Fills the recharge result screen's recommended list. A response is cast to ProductInfo, the hot
 * list is shown, the items are turned into ProductTwoItem rows by pairProductsFor, and the rows
 * are added to the hot adapter, which is then flagged as coming from the recharge result. A
 * network error shows the error view instead.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.ui.RechargeResultActivity;

import java.util.ArrayList;

public class ProductReturnDatasListener implements ReturnDatasListener {
	final RechargeResultActivity activity;

	public ProductReturnDatasListener(final RechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void returnDatas(Object responseData, int requestCode) {
		// The cast requires every response delivered to this listener to be a ProductInfo.
		ProductInfo info = (ProductInfo) responseData;
		loadProducts(info, requestCode);

	}

	@Override
	public void onNetError(int errorCode, int requestCode, String errorMsg) {
		RechargeResultActivity.showErrorViewFor(activity);

	}

	public void loadProducts(ProductInfo info, int requestCode) {
		// 数据加载完成，显示内容
		RechargeResultActivity.showHotListFor(activity);
		ArrayList<ProductItem> items = info.list;
		// A null or empty list hides only the hint2 header line. The items, possibly null, are
		// still passed on to pairProductsFor and the adapter.
		if (items == null || items.size() == 0) {// 没有礼品推荐
			RechargeResultActivity.getHeaderView(activity).findViewById(R.id.hint2).setVisibility(View.GONE);
		}
		ArrayList<ProductTwoItem> map = RechargeResultActivity.pairProductsFor(activity, items);
		RechargeResultActivity.getHotAdapter(
				activity)
				.addDatas(map, false);
		RechargeResultActivity.getHotAdapter(activity).isFromRechargeResult(true);
	}

}
