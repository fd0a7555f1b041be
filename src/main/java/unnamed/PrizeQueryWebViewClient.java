/*
 * WebViewClient for the order-query page that loads each requested URL in the same WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.discountbuy.ui.PrizeQueryActivity;

/**
 * 查单页面 web view client
 */
public class PrizeQueryWebViewClient extends WebViewClient {

    final PrizeQueryActivity activity;

    public PrizeQueryWebViewClient(PrizeQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in this view and returns false.
        view.loadUrl(url);
        return false;
    }
}
