/*
 * Shows a prize-query web page in a WebView with JavaScript enabled and a single-column layout.
 * The page loads from a fixed address during onCreate, and a PrizeQueryWebViewClient built with
 * this activity handles page navigation.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;

import unnamed.PrizeQueryWebViewClient;

public class PrizeQueryActivity extends CXActivity {

	private WebView webView;

    private void setupWebView()
    {
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	// A failure to start the load is only printed, and the client is still set afterwards.
	try {
	    webView.loadUrl("http://caipiao.163.com/order/cqssc/#from=leftnav");
	} catch (Exception e) {
	    e.printStackTrace();
	}
	webView.setWebViewClient(new PrizeQueryWebViewClient(this));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.layout_prize_query);
		webView = (WebView)findViewById(R.id.prize_query_web_view);
		setupWebView();
		
	}
}
