/*
 * Shows a goods description page, whose address arrives in the goods_desc_url intent extra, in a
 * WebView with three exclusive states: loading, page, or no network. onCreate binds the views and
 * shows loading, then initWebView configures zoom and caching and loads the page when a network is
 * connected. The reconnect button shows loading and posts ImageTextRunnable after one second; the
 * static showWebViewFrom and initWebViewFrom expose the private methods to the helper objects,
 * which receive this activity.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.tools.CXNetUtil;

import java.lang.reflect.Field;

import unnamed.ImageTextWebViewClient;
import unnamed.ImageTextRunnable;

/**
 * 图文详情页面
 */
public class ImageTextDetailedActivity extends CXActivity implements
		View.OnClickListener {

	private View layoutLoading;

	private View layoutNoNetwork;

	private Context context = this;

	private WebView webView;

	private ImageButton btnBack;

	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_text_detailed);

		initViews();
		initWebView();
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("图文详情");
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.detail_web);

		layoutLoading = findViewById(R.id.layout_loading);

		layoutNoNetwork = findViewById(R.id.layout_no_network);
		layoutNoNetwork.findViewById(R.id.btn_reconnect).setOnClickListener(
				this);

		showLoading();
	}

	/**
	 * 配置WebView并加载图文详情
	 */
	private void initWebView() {
		// Without the extra, or with an empty value, no settings are applied, nothing loads and
		// the loading layout stays visible.
		String url = null;
		if (getIntent() != null) {
			url = getIntent().getStringExtra("goods_desc_url");
		}

		if (!TextUtils.isEmpty(url)) {
			WebSettings ws = webView.getSettings();
			ws.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
			ws.setLoadWithOverviewMode(true);
			ws.setJavaScriptEnabled(true);
			ws.setAllowFileAccess(false);
			ws.setBuiltInZoomControls(true);
			ws.setSupportZoom(true);
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// setDisplayZoomControls exists from API 11 and hides the on-screen zoom buttons while
			// pinch zoom stays on; older systems go through reflection instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ws.setDisplayZoomControls(false);
			} else {
				// Android 3.0以下系统通过反射隐藏缩放按钮
				try {
					// A failure is swallowed, leaving the default zoom buttons.
					disableZoomControls(webView);
				} catch (Exception e) {
					// 万一失败，什么也不做
				}
			}

			try {
				if (CXNetUtil.isNetworkConnected(context)) {
					webView.loadUrl(url);
				} else {
					// 显示无网络
					showNoNetwork();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			webView.setWebViewClient(new ImageTextWebViewClient(
					ImageTextDetailedActivity.this));
		}
	}

	/**
	 * 隐藏缩放按钮(用在Android 3.0以下系统)
	 * 
	 * @param web
	 */
	private void disableZoomControls(final View web) {
		try {
			// Replaces the WebView's private mZoomButtonsController with a new controller whose
			// zoom controls are hidden. Every reflective failure is caught and printed, leaving
			// the WebView unchanged; web must be a WebView or set throws IllegalArgumentException.
			Field scz = WebView.class.getDeclaredField("mZoomButtonsController");
			scz.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					web);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				scz.set(web, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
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
			// Posted on a main-thread Handler to run after 1000 ms, while the loading layout is
			// shown.
			new Handler().postDelayed(new ImageTextRunnable(this), 1000);
			break;
		}
	}

	public static void showWebViewFrom(ImageTextDetailedActivity act) {
		act.showWebView();
	}

	/**
	 * Each show method makes exactly one of the three views visible.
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

	public static void initWebViewFrom(ImageTextDetailedActivity act) {
		act.initWebView();
	}

}
