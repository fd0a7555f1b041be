package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.ui.widget.PullToRefreshLayout;

/**
 * Sent by loadmoreFinish while the footer is still out, so its result shows for a moment: then the layout goes
 * to DONE and the footer moves back.
 */
public class LoadFinishHandler extends Handler
{
	final PullToRefreshLayout layout;

	public LoadFinishHandler(final PullToRefreshLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		PullToRefreshLayout.updateState(this.layout, PullToRefreshLayout.DONE);
		PullToRefreshLayout.requestNextFrame(this.layout);
	}
}
