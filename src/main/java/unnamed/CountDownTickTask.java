/*
 * TimerTask that, on each timer run, sends an empty message with what 0 to the view's Handler,
 * moving the tick off the Timer thread.
 */
package unnamed;

import com.cx.discountbuy.ui.widget.RushBuyCountDownTimerView;

import java.util.TimerTask;

public class CountDownTickTask extends TimerTask
{
	final RushBuyCountDownTimerView view;

	public CountDownTickTask(final RushBuyCountDownTimerView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		RushBuyCountDownTimerView.getHandler(this.view).sendEmptyMessage(0);
	}
}
