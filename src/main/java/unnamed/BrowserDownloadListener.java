/*
 * Hands a download request from a BaseBrowserFragment's WebView to an activity that can view the
 * URL, rather than downloading it in the app. Each request detail is logged, then the URL is
 * wrapped in an ACTION_VIEW intent started from the fragment.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;
import com.cx.tools.loglocal.CXLog;

public class BrowserDownloadListener implements DownloadListener {
	
	
	final BaseBrowserFragment fragment;
	
	private BrowserDownloadListener(BaseBrowserFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Stores only the fragment, through the private constructor.
	 */
	public BrowserDownloadListener(BaseBrowserFragment fragment , UrlLoadCallback urlLoadCallback)
	{
		this(fragment);
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		CXLog.i(BaseBrowserFragment.TAG, "url=" + url);
		CXLog.i(BaseBrowserFragment.TAG, "userAgent=" + userAgent);
		CXLog.i(BaseBrowserFragment.TAG, "contentDisposition=" + contentDisposition);
		CXLog.i(BaseBrowserFragment.TAG, "mimetype=" + mimetype);
		CXLog.i(BaseBrowserFragment.TAG, "contentLength=" + contentLength);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CXLog.i(BaseBrowserFragment.TAG, "no activity for url=" + url);
		}
	}

}
