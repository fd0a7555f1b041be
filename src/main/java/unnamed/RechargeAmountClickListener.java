/*
 * Selects a preset amount from the grid. It hides the keyboard, clears the custom field, parses
 * the tapped option into the selected amount, highlights that option and refreshes the recharge
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.tools.CXKeyboardUtils;

/**
 * 点击加载的点卡按钮监听类
 */
public class RechargeAmountClickListener implements AdapterView.OnItemClickListener {
	final RechargeActivity activity;

	public RechargeAmountClickListener(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CXKeyboardUtils.hideKeyboard(RechargeActivity.getContext(activity),
				RechargeActivity.getChooseMoneyGrid(activity));
		// The clear must run before setSelectedAmount. If RechargeAmountTextWatcher watches this
		// field, clearing it sets the amount to -1, and the later call then restores the tapped
		// value.
		RechargeActivity.getAmountEdit(activity).setText(null);
		RechargeActivity.getAmountEdit(activity).clearFocus();
		String amount = RechargeActivity.getAmountOptions(activity).get(position);
		RechargeActivity.setSelectedAmount(activity, Integer.valueOf(amount));
		RechargeActivity.getChooseMoneyAdapter(activity).setSelection(position);
		RechargeActivity.getChooseMoneyAdapter(activity).notifyDataSetChanged();
		RechargeActivity.refreshRechargeButton(activity);
	}
}
