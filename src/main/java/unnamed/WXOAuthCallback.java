/*
 * Receives the network result of an OAuth request for WXEntryActivity and reports it to the
 * listener from WXEntryActivity.getListener. requestAction is ignored, and the listener always
 * receives 0 as the second argument.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.WXOAuthBean;
import com.cx.discountbuy.wxapi.WXEntryActivity;

public class WXOAuthCallback implements ReturnDatasListener
{
	final WXEntryActivity activity;

	public WXOAuthCallback(final WXEntryActivity activity)
	{
		this.activity = activity;
	}

	public void handleOAuthResult(final WXOAuthBean wxOAuthBean, final int requestAction)
	{
		// A null bean does nothing. A non-null bean closes the activity, then reports success with
		// true.
		if (wxOAuthBean != null)
		{
			this.activity.finish();
			if (WXEntryActivity.getListener() != null)
			{
				WXEntryActivity.getListener().isWXOAuthResult(wxOAuthBean, 0, true);
			}
		}
	}

	@Override
	public void onNetError(final int requestAction, final int errorNo, final String er)
	{
		// A network error reports a null bean with false, but it leaves the activity open.
		if (WXEntryActivity.getListener() != null)
		{
			WXEntryActivity.getListener().isWXOAuthResult(null, 0, false);
		}
	}

	@Override
	public void returnDatas(final Object returnObj, final int requestAction)
	{
		// returnObj must be a WXOAuthBean or null; any other type throws ClassCastException here.
		this.handleOAuthResult((WXOAuthBean) returnObj, requestAction);
	}

}
