/*
 * Enables the search button only while the search field has text. Empty text swaps in the
 * search_icon_no_bg drawable and removes the button's click listener, so taps on it do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.SearchActivity;

/**
 * 搜索输入框监听类
 */
public class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	public SearchTextWatcher(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The check reads the search field itself instead of s. Setting a null listener means a
		// tap on the empty-state button does nothing.
		if (TextUtils.isEmpty(SearchActivity.getSearchInput(activity).getText().toString())) {
			SearchActivity.getSearchButton(activity).setBackgroundResource(
					R.drawable.search_icon_no_bg);
			SearchActivity.getSearchButton(activity).setOnClickListener(null);
		} else {
			// Non-empty text restores the icon and the click listener.
			SearchActivity.getSearchButton(activity).setBackgroundResource(
					R.drawable.search_icon);
			SearchActivity.getSearchButton(activity).setOnClickListener(activity);
		}
	}
}
