package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.ui.widget.PullToRefreshLayout;

/**
 * Runs on each tick of the layout's timer and moves the header or footer one step back, faster
 * the further it is out. While refreshing or loading, and not touched, it stops at the release
 * distance; otherwise it goes back to the start, where a finished pull returns to INIT.
 */
public class PullRefreshHandler extends Handler
{
	final PullToRefreshLayout layout;

	public PullRefreshHandler(final PullToRefreshLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		final PullToRefreshLayout l = this.layout;
		final float pullUpY = PullToRefreshLayout.getPullUpY(l);
		final int state = PullToRefreshLayout.getState(l);
		final boolean hold = !PullToRefreshLayout.isTouchDuringAction(l);
		l.MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2 / l.getMeasuredHeight() * (l.pullDownY + Math.abs(pullUpY))));
		if (hold && state == PullToRefreshLayout.REFRESHING && l.pullDownY <= PullToRefreshLayout.getRefreshDist(l))
		{
			l.pullDownY = PullToRefreshLayout.getRefreshDist(l);
			PullToRefreshLayout.getTimer(l).cancelTask();
		}
		else if (hold && state == PullToRefreshLayout.LOADING && -pullUpY <= PullToRefreshLayout.getLoadmoreDist(l))
		{
			PullToRefreshLayout.setPullUpY(l, -PullToRefreshLayout.getLoadmoreDist(l));
			PullToRefreshLayout.getTimer(l).cancelTask();
		}
		else if (l.pullDownY > 0)
		{
			l.pullDownY = Math.max(0, l.pullDownY - l.MOVE_SPEED);
		}
		else if (pullUpY < 0)
		{
			PullToRefreshLayout.setPullUpY(l, Math.min(0, pullUpY + l.MOVE_SPEED));
		}
		if (l.pullDownY == 0 && PullToRefreshLayout.getPullUpY(l) == 0)
		{
			PullToRefreshLayout.getHeadArrow(l).clearAnimation();
			PullToRefreshLayout.getFooterArrow(l).clearAnimation();
			if (state != PullToRefreshLayout.REFRESHING && state != PullToRefreshLayout.LOADING)
			{
				PullToRefreshLayout.updateState(l, PullToRefreshLayout.INIT);
			}
			PullToRefreshLayout.getTimer(l).cancelTask();
		}
		l.requestLayout();
	}
}
