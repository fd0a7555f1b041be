/*
 * Web view client for the help screen. Whenever a page finishes loading, it asks HelpActivity to
 * show the web view. Every link is loaded in the same web view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.discountbuy.ui.HelpActivity;

public class HelpWebViewClient extends WebViewClient {
    
    final HelpActivity activity;

    public HelpWebViewClient(HelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HelpActivity.showWebViewFrom(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        view.loadUrl(url);
        // Returning true tells WebView that this client has already handled the URL.
        return true;
    }
}
