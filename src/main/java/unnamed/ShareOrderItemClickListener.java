/*
 * Opens ShareOrderDetailedActivity for the tapped share order, passing the adapter's item as the
 * Serializable extra "shareOrderItem".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.panicbuying.model.ShareOrderItem;
import com.cx.discountbuy.ui.ShareOrderActivity;
import com.cx.discountbuy.ui.ShareOrderDetailedActivity;

public class ShareOrderItemClickListener implements AdapterView.OnItemClickListener {
	final ShareOrderActivity activity;

	public ShareOrderItemClickListener(final ShareOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside 0 to count-1 are ignored. For example, with 10 items a tap reported at
		// position 10 opens nothing.
		if (position < 0 || position >= ShareOrderActivity.getAdapter(activity).getCount()) {
			return;
		}
		ShareOrderItem shareOrderItem = ShareOrderActivity.getAdapter(activity).getItem(position);
		// A null item at a valid position is also skipped without opening anything.
		if (shareOrderItem != null) {
			Intent intent = new Intent(activity.getApplicationContext(),
					ShareOrderDetailedActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("shareOrderItem", shareOrderItem);
			Log.i(ShareOrderActivity.TAG, "shareOrderItem.title = " + shareOrderItem.title);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
