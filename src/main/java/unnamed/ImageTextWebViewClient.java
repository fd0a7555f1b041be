/*
 * Web view client for the image-text detail screen. Each finished page load asks the activity to
 * show its web view, and each followed link is loaded into the same web view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.discountbuy.ui.ImageTextDetailedActivity;

public class ImageTextWebViewClient extends WebViewClient {
    
    final ImageTextDetailedActivity activity; 

    public ImageTextWebViewClient(ImageTextDetailedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This runs after every finished load, including pages reached through links.
        ImageTextDetailedActivity.showWebViewFrom(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        view.loadUrl(url);
        return true;
    }
}
