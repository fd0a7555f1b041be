package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.ui.widget.PullToRefreshLayout;

/**
 * Sent by refreshFinish while the header is still out, so its result shows for a moment: then the layout goes
 * to DONE and the header moves back.
 */
public class RefreshFinishHandler extends Handler
{
	final PullToRefreshLayout layout;

	public RefreshFinishHandler(final PullToRefreshLayout layout)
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
