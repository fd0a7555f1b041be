/*
 * Moves StartActivity on to its next screen by calling enterNextScreenOf when run.
 */
package unnamed;

import com.cx.discountbuy.ui.StartActivity;

public class StartActivityDelayRunnable implements Runnable {
	final StartActivity activity;

	public StartActivityDelayRunnable(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StartActivity.enterNextScreenOf(activity);
	}

}
