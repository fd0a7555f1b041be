/*
 * Runs TimerHandlerTask repeatedly on a java.util.Timer so that a Handler gets a message on every
 * tick. startTask and cancelTask may be called in any order.
 */
package unnamed;

import android.os.Handler;

import com.cx.discountbuy.ui.widget.PullToRefreshLayout;

import java.util.Timer;

public class PullTimerScheduler
{
	final PullToRefreshLayout refreshLayout;
	private Handler handler;
	private TimerHandlerTask task;
	private Timer timer;

	public PullTimerScheduler(final PullToRefreshLayout refreshLayout, final Handler handler)
	{
		this.refreshLayout = refreshLayout;
		this.handler = handler;
	}

	public void cancelTask()
	{
		if (this.task != null)
		{
			this.task.cancel();
			this.task = null;
		}
		if (this.timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}
	}

	public void startTask(final long timerNext)
	{
		// Only one task is scheduled at a time: any earlier task is cancelled before a new one is
		// made.
		if (this.task != null)
		{
			this.task.cancel();
			this.task = null;
		}
		this.task = new TimerHandlerTask(this, this.handler);
		// A cancelled Timer cannot schedule again, so cancelTask nulls it and a fresh one is
		// created here.
		if (this.timer == null)
		{
			this.timer = new Timer();
		}
		// The first tick fires at once and then repeats every timerNext ms. Timer rejects a period
		// of zero or less with IllegalArgumentException.
		this.timer.schedule(this.task, 0, timerNext);
	}

}
