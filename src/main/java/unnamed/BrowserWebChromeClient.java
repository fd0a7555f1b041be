/*
 * Drives the BaseBrowserFragment's progress bar from WebView load progress and passes received
 * page titles to the fragment.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;

/**
 * 网页 Client
 *
 */
public class BrowserWebChromeClient extends WebChromeClient {

	final BaseBrowserFragment fragment;

	public BrowserWebChromeClient(BaseBrowserFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 or more the bar is hidden; below that it is shown again if hidden, and values
		// under 10 are raised to 10, so progress 3 shows 10 and 45 shows 45.
		if (newProgress >= 100) {
			fragment.mProgressBar.setVisibility(View.GONE);
		} else {
			if (fragment.mProgressBar.getVisibility() == View.INVISIBLE
					|| fragment.mProgressBar.getVisibility() == View.GONE) {
				fragment.mProgressBar.setVisibility(View.VISIBLE);
			}
			if(newProgress < 10){
				fragment.mProgressBar.setProgress(10);
			}else{
				fragment.mProgressBar.setProgress(newProgress);
			}
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		fragment.onBrowserReceivedTitle(view, title);
	}
	
	
}
