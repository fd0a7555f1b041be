/*
 * Callback for product-list requests on the panic-buying fragment. It ends the refresh animation
 * and stamps each returned item with one shared load time. It then hands non-empty lists to the
 * fragment and marks whether more pages remain. The refresh flag given at construction is passed
 * through to the fragment.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.tools.loglocal.CXLog;

public class ProductListListener implements ReturnDatasListener {

    final PanicBuyingFragment fragment;
    boolean refresh;

    public ProductListListener(PanicBuyingFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * 获取商品列表回调
     *
     * @param productInfo
     * @param requestCode
     */
    public void onProductInfoLoaded(ProductInfo productInfo, int requestCode) {

        // 请求数据加载结束, 取消刷新动画
        PanicBuyingFragment.finishRefreshOf(fragment);

        // One timestamp for the whole response, so every item from it carries the same keep_time.
        long keepTime = System.currentTimeMillis();
        if (productInfo != null) {
            // 数据填充
            if (productInfo.list != null && productInfo.list.size() > 0) {
                for (int i = 0, len = productInfo.list.size(); i < len; i++) {
                    ProductItem productItem = productInfo.list.get(i);
                    productItem.keep_time = keepTime;
                }
                // An empty or missing list skips this, but the more-data check below still runs.
                PanicBuyingFragment.handleProductListOf(fragment, productInfo, requestCode, refresh);
            }

            // Counts what the adapter now holds after this response is merged.
            final int loadedCount = PanicBuyingFragment.getAdapter(fragment).getRealCount();
            final int totalCount = productInfo.total_count;
            CXLog.d(PanicBuyingFragment.getLogTag(), "loadedCount = " + loadedCount + " totalCount = " + totalCount);

            // For example, 30 loaded of 30 calls setNoMore, while 20 loaded of 45 calls
            // setHasMore.
            if (loadedCount >= totalCount) {
                // 没有更多数据
                PanicBuyingFragment.getListView(fragment).setNoMore();
            } else {
                // 还有更多数据
                PanicBuyingFragment.getListView(fragment).setHasMore();
            }
        }
    }

    @Override
    public void onNetError(int tag, int reCode, String description) {
        // On error the list shows its load-error state and the refresh animation is also ended.
        PanicBuyingFragment.getListView(fragment).loadError();
        PanicBuyingFragment.finishRefreshOf(fragment);
    }

    @Override
    public void returnDatas(Object datas, int tag) {
        // The delivered object is cast to ProductInfo; a null object only ends the refresh.
        onProductInfoLoaded((ProductInfo) datas, tag);
    }
}
