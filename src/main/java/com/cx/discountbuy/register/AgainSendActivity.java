/*
 * Shows a title-less screen from the again_send layout and toasts the registerTag extra of the
 * launching intent; a missing extra shows the text "null".
 */
package com.cx.discountbuy.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cx.discountbuy.R;
import com.cx.tools.CXToastUtil;

public class AgainSendActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.again_send);
		
		Intent intent = getIntent();
		String registerTag = intent.getStringExtra("registerTag");
		CXToastUtil.showToast(getApplicationContext(), ""+registerTag);
	}

}
