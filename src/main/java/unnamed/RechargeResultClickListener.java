/*
 * Any click on the view this listener is attached to sends the user from the recharge result
 * screen to the main screen through openMainActivityFor.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.RechargeResultActivity;

public class RechargeResultClickListener implements View.OnClickListener {
	final RechargeResultActivity activity;

	public RechargeResultClickListener(final RechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RechargeResultActivity.openMainActivityFor(activity);

	}
}
