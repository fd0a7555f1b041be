package com.cx.discountbuy.ui.widget;

/**
 * A view that counts up to a number.
 */
public interface IRiseNumber {
	void start();

	void withNumber(float number);

	void withNumber(int number);

	void setDuration(long duration);

	void setOnEndListener(RiseNumberTextView.EndListener listener);
}
