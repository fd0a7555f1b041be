/*
 * Loads every URL the WebView asks to navigate to back into that same WebView, so links open in
 * place instead of leaving the provider page.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.discountbuy.ui.ProviderDetailedActivity;

public class ProviderWebViewClient extends WebViewClient {
	final ProviderDetailedActivity activity;

	public ProviderWebViewClient(final ProviderDetailedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}
}
