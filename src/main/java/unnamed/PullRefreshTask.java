/*
 * AsyncTask that animates a pull-to-refresh layout down to its refresh distance. doInBackground
 * steps pullDownY and publishes progress, onProgressUpdate updates state and layout on the UI
 * thread, and onPostExecute starts the refresh.
 */
package unnamed;

import android.os.AsyncTask;

import com.cx.discountbuy.ui.widget.PullToRefreshLayout;

public class PullRefreshTask extends AsyncTask<Integer, Float, String>
{
	final PullToRefreshLayout refreshLayout;

	private PullRefreshTask(final PullToRefreshLayout refreshLayout)
	{
		this.refreshLayout = refreshLayout;
	}

	@Override
	protected String doInBackground(Integer... mLasting)
	{
		// Each step adds MOVE_SPEED until pullDownY reaches the refresh distance. Starting from 0
		// with speed 8 and distance 200, it takes 25 steps to reach 200.
		while (this.refreshLayout.pullDownY < 1.0F * PullToRefreshLayout.getRefreshDist(this.refreshLayout))
		{
			this.refreshLayout.pullDownY += this.refreshLayout.MOVE_SPEED;
			this.publishProgress(this.refreshLayout.pullDownY);
			try
			{
				// execute must be given at least one Integer, the per-step sleep in milliseconds.
				// An interrupt is printed and the loop carries on.
				Thread.sleep(mLasting[0]);
			}
			catch (final InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(final String result)
	{
		// State 2 is set before the listener's onRefresh runs, and the next frame is requested
		// after it. A null listener is skipped.
		PullToRefreshLayout.updateState(this.refreshLayout, 2);
		if (PullToRefreshLayout.getRefreshListener(this.refreshLayout) != null)
		{
			PullToRefreshLayout.getRefreshListener(this.refreshLayout).onRefresh(this.refreshLayout);
		}
		PullToRefreshLayout.requestNextFrame(this.refreshLayout);
	}

	@Override
	protected void onProgressUpdate(final Float... imove)
	{
		// Only once pullDownY is past the distance does the state become 1. A layout pass is
		// requested on every step.
		if (this.refreshLayout.pullDownY > PullToRefreshLayout.getRefreshDist(this.refreshLayout))
		{
			PullToRefreshLayout.updateState(this.refreshLayout, 1);
		}
		this.refreshLayout.requestLayout();
	}

	/**
	 * The marker argument is ignored. This constructor only exposes the private one.
	 */
	public PullRefreshTask(final PullToRefreshLayout refreshLayout, final PullRefreshAccessMarker object)
	{
		this(refreshLayout);
	}

}
