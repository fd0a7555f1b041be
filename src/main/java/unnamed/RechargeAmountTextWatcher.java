/*
 * Turns the custom amount field into the selected amount on each text change and clears the preset
 * grid highlight while text is present. Input starting with 0, or longer than five characters, is
 * rejected with a toast. An empty field resets the amount to -1 and marks the adapter fromGd.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

/**
 * 充值金额输入框监听对象
 * 
 */
public class RechargeAmountTextWatcher implements TextWatcher {
	final RechargeActivity activity;

	public RechargeAmountTextWatcher(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		CXLog.d(RechargeActivity.getTag(), "start=" + start + "--before=" + before
				+ "--count=" + count);
		// Reads the field itself rather than s, and trims it, so input made only of spaces counts
		// as empty.
		String amount = RechargeActivity.getAmountEdit(activity).getText().toString().trim();
		CXLog.d(RechargeActivity.getTag(), "输入长度=" + amount.length());
		if (amount.length() > 0) {
			if (amount.startsWith("0")) {
				CXToastUtil.showToast(RechargeActivity.getContext(activity), "输入金额需大于0元，请重新输入！");
				// Clearing the field fires this watcher again with empty text. That pass takes the
				// else branch and sets the amount to -1.
				RechargeActivity.getAmountEdit(activity).setText(null);
				RechargeActivity.getAmountEdit(activity).setFocusable(true);
				return;
			} else if (amount.length() > 5) {
				CXToastUtil.showToast(RechargeActivity.getContext(activity), "可充值的最大金额为99999元!");
				RechargeActivity.setSelectedAmount(activity, -1);
				RechargeActivity.refreshRechargeButton(activity);
				return;
			}
			if (!"".equals(amount)) {
				RechargeActivity.setSelectedAmount(activity, Integer.valueOf(amount));
			}
			RechargeActivity.getChooseMoneyAdapter(activity).fromGd = false;
			RechargeActivity.getChooseMoneyAdapter(activity).setSelection(-1);
			RechargeActivity.getChooseMoneyAdapter(activity).notifyDataSetChanged();
		} else {
			RechargeActivity.setSelectedAmount(activity, -1);
			RechargeActivity.getChooseMoneyAdapter(activity).fromGd = true;
		}
		// 按钮状态刷新
		RechargeActivity.refreshRechargeButton(activity);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
