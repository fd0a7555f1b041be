/*
 * Request callback that loads a URL in a BaseBrowserFragment's WebView only after an xUtils HTTP
 * request to it succeeds, reporting start and failure to the fragment as a page start and a load
 * error.
 */
package unnamed;

import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UrlLoadCallback extends RequestCallBack<String>
{
	final BaseBrowserFragment fragment;
	
	final String url;
	
	public UrlLoadCallback(BaseBrowserFragment fragment , String url)
	{
		this.fragment = fragment;
		
		this.url = url;
	}
	
	public void onFailure(HttpException exception,String message)
	{
		fragment.onBrowserReceivedError(fragment.mWebView, exception.getExceptionCode(), exception.getMessage(), url);
	};
	
	public void onStart() 
	{
		fragment.onBrowserPageStarted(fragment.mWebView, url, null);
	};
	
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		// The WebView loads the URL itself; the response body is not passed to it.
		fragment.mWebView.loadUrl(url);
	};
}
