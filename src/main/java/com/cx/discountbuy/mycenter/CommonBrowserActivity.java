/*
 * Shows a web page on a screen with a title bar. onCreate reads the title and URL from the
 * launching intent and sets the title text. It gives the back button a listener built with this
 * activity. It then passes the URL to a CommonBrowserFragment as an argument, under the same
 * EXTRA_URL key the fragment later reads.
 */
package com.cx.discountbuy.mycenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXFragmentActivity;
import com.cx.discountbuy.R;

import unnamed.BrowserBackClickListener;

public class CommonBrowserActivity extends CXFragmentActivity{
	
	/**
	 * Intent extra keys that callers set; EXTRA_URL is also reused as the key of the fragment's
	 * argument bundle.
	 */
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_URL = "extra_url";

	private TextView titleView;
	private ImageButton backButton;
	
	private CommonBrowserFragment browserFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_common_browser);
		
		titleView = (TextView) findViewById(R.id.uniform_title_text);
		backButton = (ImageButton) findViewById(R.id.uniform_back_button);
		
		titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
		backButton.setOnClickListener(new BrowserBackClickListener(this));
		
		browserFragment = (CommonBrowserFragment) getSupportFragmentManager()
				.findFragmentById(R.id.main_content);
		// After the activity is recreated, the fragment manager has already restored the fragment
		// in main_content, so a new fragment is added only when none is found; this avoids a
		// duplicate.
		if (browserFragment == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			browserFragment = new CommonBrowserFragment();
			Bundle bundle = new Bundle();
			bundle.putString(CommonBrowserActivity.EXTRA_URL, getIntent().getStringExtra(EXTRA_URL));
			browserFragment.setArguments(bundle);

			transaction.add(R.id.main_content, browserFragment);

			transaction.commit();
		}
		
	}
	

}
