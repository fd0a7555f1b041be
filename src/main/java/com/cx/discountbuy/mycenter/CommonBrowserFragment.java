/*
 * Browser fragment that takes its page address from its arguments bundle, which
 * CommonBrowserActivity fills, and loads that address straight into the inherited web view.
 */
package com.cx.discountbuy.mycenter;

import android.os.Bundle;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;

public class CommonBrowserFragment extends BaseBrowserFragment {

	@Override
	public String getUrl() {
		Bundle arguments = getArguments();

		if (arguments != null) {
			return arguments.getString(CommonBrowserActivity.EXTRA_URL);
		}

		// Without arguments, the URL is null.
		return null;
	}

	@Override
	public void loadUrl() {
		mWebView.loadUrl(getUrl());
	}

	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public int getContentRes() {
		return R.layout.fragment_common_browser;
	}
}
