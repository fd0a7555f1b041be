/*
 * Shows the static activity_shareprize layout with no title bar and no further logic.
 */
package com.cx.discountbuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.cx.discountbuy.R;

public class SharePrizeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shareprize);
	}

}
