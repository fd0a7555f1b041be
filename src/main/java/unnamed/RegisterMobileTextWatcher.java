/*
 * On each text change, this watcher has the register screen re-evaluate its send-code button. The
 * before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.discountbuy.register.RegisterActivity;

/**
 * Watches the register screen's mobile input and refreshes the send-code button.
 */
public class RegisterMobileTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	public RegisterMobileTextWatcher(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs for every edit, including a paste or a clear, so the button always follows the
		// current input.
		RegisterActivity.updateSendCodeButton(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
