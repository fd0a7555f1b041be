/*
 * Pull-to-refresh callback for the panic-buying fragment.
 */
package unnamed;

import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.discountbuy.ui.widget.PullToRefreshLayout;

public class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final PanicBuyingFragment fragment;

    public PullRefreshListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        fragment.loadData(true, 0, 10);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
