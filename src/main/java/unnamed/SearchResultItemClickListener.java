/*
 * Opens ProductDetailedActivity for a tapped search result, passing the list element at that
 * position as the Serializable extra "panicBuyList".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.SearchResultActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;
	final ArrayList list;

	public SearchResultItemClickListener(final SearchResultActivity activity,
			final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.getApplicationContext(),
				ProductDetailedActivity.class);
		Bundle bundle = new Bundle();
		// position indexes list directly, so the list must line up one to one with the rows, with
		// no header offset. Each element must also be Serializable, or the cast fails.
		bundle.putSerializable("panicBuyList", (Serializable) list.get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

}
