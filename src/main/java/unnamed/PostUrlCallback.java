/*
 * Request callback that, once an xUtils HTTP request succeeds, posts the given parameters to the
 * same URL in the BaseBrowserFragment's WebView. Request start and failure are reported to the
 * fragment as a page start and a load error.
 */
package unnamed;

import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class PostUrlCallback extends RequestCallBack<String>
{
	final BaseBrowserFragment fragment;
	
	final String url;
	
	final Map params;
	
	public PostUrlCallback(BaseBrowserFragment fragment , String url , Map params)
	{
		this.fragment = fragment;
		
		this.url = url;
		
		this.params = params;
	}
	
	public void onFailure(HttpException exception,String message)
	{
		// The HttpException's code and message are passed as the WebView error code and
		// description for this URL.
		fragment.onBrowserReceivedError(fragment.mWebView, exception.getExceptionCode(), exception.getMessage(), url);
	};
	
	public void onStart() 
	{
		fragment.onBrowserPageStarted(fragment.mWebView, url, null);
		
	};
	
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		// The fragment's buildparams turns the map into a string, sent as bytes in the platform
		// default charset.
		String p = fragment.buildparams(params);
		fragment.mWebView.postUrl(url, p.getBytes());
	};
}
