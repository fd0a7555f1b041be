/*
 * Asks for more share orders when the list reaches its end. It passes the adapter's current row
 * count and 10 to loadShareOrderPageOf.
 */
package unnamed;

import com.cx.discountbuy.ui.ShareOrderActivity;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;

public class ShareOrderGetMoreListener implements OnGetMoreListener {
	final ShareOrderActivity activity;

	public ShareOrderGetMoreListener(final ShareOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetMore() {
		ShareOrderActivity.loadShareOrderPageOf(activity,
				ShareOrderActivity.getAdapter(activity).getCount(), 10);

	}
}
