/*
 * TimerTask that on each run sends an empty message to its Handler through obtainMessage, moving
 * the work from the Timer thread to that Handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.TimerTask;

class TimerHandlerTask extends TimerTask
{
	private Handler handler;
	final PullTimerScheduler owner;

	public TimerHandlerTask(final PullTimerScheduler owner, final Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		this.handler.obtainMessage().sendToTarget();
	}

}
