/*
 * Each text change in the watched field makes the password-reset screen refresh its request-code
 * button. The other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.discountbuy.register.RetrievePasswordActivity;

/**
 * Watches the password-reset screen's mobile input and refreshes the code button.
 */
public class RetrievePasswordMobileWatcher implements TextWatcher {
	final RetrievePasswordActivity activity;

	public RetrievePasswordMobileWatcher(final RetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every change, so deleting digits also updates the button, not only typing
		// them.
		activity.refreshRequestCodeButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
