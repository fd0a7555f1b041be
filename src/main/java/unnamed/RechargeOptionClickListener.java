/*
 * Marks the tapped payment method by writing its position into the pay-method adapter's index
 * field. It then calls notifyDataSetChanged so the rows are redrawn with the new index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.RechargeActivity;

/**
 * 充值选项点击监听对象
 */
public class RechargeOptionClickListener implements AdapterView.OnItemClickListener {
	final RechargeActivity activity;

	public RechargeOptionClickListener(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RechargeActivity.getPayMethodAdapter(activity).index = position;
		RechargeActivity.getPayMethodAdapter(activity).notifyDataSetChanged();

	}
}
