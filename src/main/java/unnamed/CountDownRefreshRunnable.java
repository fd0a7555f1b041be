/*
 * Refreshes the discount rate, then posts the activity's refresh task again after 10000 ms, so a
 * task that is this runnable repeats every 10 seconds.
 */
package unnamed;

import com.cx.discountbuy.ui.ProductDetailedActivity;

public class CountDownRefreshRunnable implements Runnable {
	final ProductDetailedActivity activity;

	public CountDownRefreshRunnable(final ProductDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProductDetailedActivity.refreshDiscountRate(activity);
		ProductDetailedActivity.getUiHandler(activity).postDelayed(
				ProductDetailedActivity.getRefreshTask(activity), 10000);

	}

}
