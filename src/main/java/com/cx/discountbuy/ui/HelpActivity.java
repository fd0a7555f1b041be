/*
 * Shows a help page in a WebView with three exclusive states: loading, page, or no network.
 * onCreate binds the views and shows the loading layout, then initWebView configures the WebView
 * and loads the page only when a network is connected. The reconnect button shows loading again
 * and posts HelpRunnable one second later; the static showWebViewFrom and initWebViewFrom expose
 * the private methods to the helper objects, which receive this activity.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.tools.CXNetUtil;

import unnamed.HelpWebViewClient;
import unnamed.HelpTouchListener;
import unnamed.HelpRunnable;

/**
 * 常见问题（帮助）页面
 */
public class HelpActivity extends CXActivity implements View.OnClickListener {
	private TextView tvTitle;

	private ImageButton btnBack;

	private WebView webView;

	private Context context = this;

	private String url = "http://shop.example/doc/help";

	private View layoutLoading;

	private View layoutNoNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help_content);

		// initViews runs first because initWebView uses the WebView and the state layouts it
		// binds.
		initViews();
		initWebView();
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		layoutLoading = findViewById(R.id.layout_loading);

		layoutNoNetwork = findViewById(R.id.layout_no_network);
		layoutNoNetwork.findViewById(R.id.btn_reconnect).setOnClickListener(
				this);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("常见问题");
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.detail_web);
		webView.setInitialScale(25);// 初始缩放为25%
		webView.setOnTouchListener(new HelpTouchListener(this));

		// 显示Loading
		showLoading();
	}

	/**
	 * 初始化内容
	 */
	private void initWebView() {

		if (!TextUtils.isEmpty(url)) {
			WebSettings ws = webView.getSettings();
			ws.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
			ws.setLoadWithOverviewMode(true);
			ws.setJavaScriptEnabled(true);
			ws.setAllowFileAccess(false);
			ws.setSupportZoom(true);
			ws.setBuiltInZoomControls(false);
			ws.setSupportZoom(false);
			// LOAD_NO_CACHE makes every load go to the network instead of a stored copy.
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

			try {
				// Without a connection nothing is loaded and the no-network layout replaces the
				// loading one.
				if (CXNetUtil.isNetworkConnected(context)) {
					webView.loadUrl(url);
				} else {
					// 显示无网络
					showNoNetwork();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			webView.setWebViewClient(new HelpWebViewClient(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_reconnect:
			// 显示Loading
			showLoading();
			// The Handler is created on the main thread, so HelpRunnable runs there after 1000 ms
			// while the loading layout is shown.
			new Handler().postDelayed(new HelpRunnable(this), 1000);
			break;
		}
	}

	public static void showWebViewFrom(HelpActivity act) {
		act.showWebView();
	}

	/**
	 * Each of the three show methods makes one view visible and hides the other two, so the last
	 * call decides what is seen.
	 */
	private void showWebView() {
		webView.setVisibility(View.VISIBLE);
		layoutLoading.setVisibility(View.GONE);
		layoutNoNetwork.setVisibility(View.GONE);
	}

	private void showLoading() {
		layoutLoading.setVisibility(View.VISIBLE);
		layoutNoNetwork.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}

	private void showNoNetwork() {
		layoutNoNetwork.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.GONE);
	}
	
	public static void initWebViewFrom(HelpActivity act) {
		act.initWebView();
	}

}
