/*
 * Forwards WebView page events of a BaseBrowserFragment to the fragment's handlers for page
 * finished, load errors and URL loading decisions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;
import com.cx.tools.loglocal.CXLog;

/**
 * 网页 Client
 *
 */
public class BrowserWebViewClient extends WebViewClient
{
	final BaseBrowserFragment fragment;
	
	public BrowserWebViewClient(BaseBrowserFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void onPageFinished(WebView view, String url)
	{
		fragment.onBrowserPageFinished(view, url);
	}
	
	/**
	 * Page starts are not forwarded from here; onBrowserPageStarted is reached through the HTTP
	 * request callbacks' onStart.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl)
	{
		fragment.onBrowserReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Each URL is logged under the "jscall" tag, and the fragment's answer decides whether the
		// WebView loads it itself.
		CXLog.d("jscall", url);
		return fragment.shouldBrowserOverrideUrlLoading(view, url);
	}
}
