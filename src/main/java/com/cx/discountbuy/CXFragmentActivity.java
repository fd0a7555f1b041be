/*
 * Base for fragment screens: TAG is the runtime subclass's simple name, and mContext is the
 * activity itself.
 */
package com.cx.discountbuy;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment页面的基类
 */
public class CXFragmentActivity extends FragmentActivity {

	protected String TAG = getClass().getSimpleName();

	protected Context mContext = this;
}
