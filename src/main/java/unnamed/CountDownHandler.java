package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.ui.widget.RushBuyCountDownTimerView;

public class CountDownHandler extends Handler
{
	final RushBuyCountDownTimerView view;

	public CountDownHandler(final RushBuyCountDownTimerView view)
	{
		this.view = view;
	}

	/**
	 * Every message counts the view down one second, whatever its what field holds.
	 */
	@Override
	public void handleMessage(final Message msg)
	{
		RushBuyCountDownTimerView.tick(this.view);
	}
}
