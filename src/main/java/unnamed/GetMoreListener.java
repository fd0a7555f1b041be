/*
 * Load-more callback for the passed lottery list. It requests the next page of 10, using the
 * adapter's current item count as the offset.
 */
package unnamed;

import com.cx.discountbuy.ui.PassedLotteryResultActivity;
import com.cx.discountbuy.ui.widget.GetMoreListView;

public class GetMoreListener implements GetMoreListView.OnGetMoreListener {

    final PassedLotteryResultActivity activity;

    public GetMoreListener(PassedLotteryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMore() {
        // For example, with 20 items shown it calls loadPage(activity, 20, 10).
        PassedLotteryResultActivity.loadPage(
                activity,
                PassedLotteryResultActivity.getAdapter(activity).getCount(),
                10
        );
    }
}
