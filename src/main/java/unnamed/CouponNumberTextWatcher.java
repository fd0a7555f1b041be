/*
 * Keeps the coupon count field within the user's coupon_bal and a cap of 99999, and colours the
 * decrease and increase buttons to match after each edit. A value above the balance, above the
 * cap, or equal to 0 is rewritten in the field. Because setText fires afterTextChanged again, the
 * rewritten value then passes through its own branch.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.ProductNumberChooseActivity;
import com.cx.tools.CXToastUtil;

/**
 * 投入张数监听实现类
 */
public class CouponNumberTextWatcher implements TextWatcher {
	final ProductNumberChooseActivity activity;

	public CouponNumberTextWatcher(final ProductNumberChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 监听投注张数输入框输入的值
		String etCouponBalNum = ProductNumberChooseActivity.getCountInput(activity).getText().toString();
		if (!TextUtils.isEmpty(etCouponBalNum)) {
			int etCouponBalNumTemp = Integer.parseInt(etCouponBalNum);
			// A missing user gives a balance of 0 only for the log. The range branch below also
			// requires a user, so with no user only the cap and zero branches can run.
			int userCoupouBal = ProductNumberChooseActivity.getUserInfo(activity) != null
					? ProductNumberChooseActivity.getUserInfo(activity).coupon_bal : 0;
			Log.i(ProductNumberChooseActivity.TAG, "etCoupouBalNum = " + etCouponBalNumTemp
					+ "userCoupouBal = " + userCoupouBal);
			if (ProductNumberChooseActivity.getUserInfo(activity) != null
					&& etCouponBalNumTemp <= 99999
					&& etCouponBalNumTemp > 0) {
				if (etCouponBalNumTemp == 1) {
					activity.decreaseButton.setBackgroundColor(activity.getResources()
							.getColor(R.color.no_decrease_arrow_bg));
				} else if (etCouponBalNumTemp > 1
						&& (etCouponBalNumTemp > userCoupouBal)) {
					// Value above the balance: for example, 50 typed with a balance of 30 shows
					// the hint and rewrites the field to 30. That rewrite re-enters this watcher
					// and lands in the equal-to-balance branch.
					activity.decreaseButton.setBackgroundColor(activity.getResources()
							.getColor(R.color.decrease_arrow_bg));
					activity.increaseButton.setBackgroundColor(activity.getResources()
							.getColor(R.color.no_decrease_arrow_bg));
					ProductNumberChooseActivity.getLimitHintText(activity).setVisibility(View.VISIBLE);
					ProductNumberChooseActivity.getCountInput(activity).setText("" + userCoupouBal);
				} else if (etCouponBalNumTemp > 1
						&& etCouponBalNumTemp < userCoupouBal) {
					// This branch is reachable only when the balance is above 99999. The increase
					// button takes the no_decrease_arrow_bg colour and the hint is left as it was.
					if (etCouponBalNumTemp == 99999) {
						activity.decreaseButton.setBackgroundColor(activity.getResources()
								.getColor(R.color.decrease_arrow_bg));
						activity.increaseButton.setBackgroundColor(activity.getResources()
								.getColor(R.color.no_decrease_arrow_bg));
					} else {
						activity.decreaseButton.setBackgroundColor(activity.getResources()
								.getColor(R.color.decrease_arrow_bg));
						ProductNumberChooseActivity.getLimitHintText(activity).setVisibility(View.INVISIBLE);
						activity.increaseButton.setBackgroundColor(activity.getResources()
								.getColor(R.color.decrease_arrow_bg));
					}
				} else if (etCouponBalNumTemp > 1
						&& (etCouponBalNumTemp == userCoupouBal)) {
					activity.increaseButton.setBackgroundColor(activity.getResources()
							.getColor(R.color.no_decrease_arrow_bg));
					ProductNumberChooseActivity.getLimitHintText(activity).setVisibility(View.VISIBLE);
				}
			} else if (etCouponBalNumTemp >= 99999) {
				CXToastUtil.showToast(ProductNumberChooseActivity.getActivityContext(activity),
						"最高只能投入99999张砍价券！");
				activity.decreaseButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.decrease_arrow_bg));
				activity.increaseButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.no_decrease_arrow_bg));
				ProductNumberChooseActivity.getCountInput(activity).setText("99999");
			} else if (etCouponBalNumTemp == 0) {
				activity.decreaseButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.no_decrease_arrow_bg));
				activity.increaseButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.decrease_arrow_bg));
				ProductNumberChooseActivity.getCountInput(activity).setText("1");
			}

		} else {
			// An empty field recolours only the decrease button; the increase button and the hint
			// keep their last state.
			activity.decreaseButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.no_decrease_arrow_bg));
		}

	}

}
