/*
 * Shows a web page whose address comes from the launching intent's "webUrl" extra. onCreate hides
 * the title bar, inflates the layout and finds the WebView before calling setupWebView. That
 * method enables JavaScript, switches to single-column layout, loads the address and installs
 * ProviderWebViewClient.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;

import unnamed.ProviderWebViewClient;

/**
 * 显示由 webUrl 传入地址的网页
 */
public class ProviderDetailedActivity extends CXActivity {
	private WebView webView;

	private void setupWebView(){
		String url = getIntent().getStringExtra("webUrl");

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		try {
			// A null or empty address loads nothing, so the view stays blank.
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.setWebViewClient(new ProviderWebViewClient(
				ProviderDetailedActivity.this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, because Android rejects
		// feature requests once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_provider_detailed);
		webView = (WebView) findViewById(R.id.web_view);
		setupWebView();

	}

}
