/*
 * Runnable that fills a SignDialog's sign text with the coupon quantity from the sign-up status,
 * then starts the dialog's animation.
 */
package unnamed;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.SignUpStatusInfo;
import com.cx.discountbuy.ui.dialog.SignDialog;

public class SignDialogUpdater implements Runnable
{
	final SignDialog dialog;
	final SignUpStatusInfo info;
	
	public SignDialogUpdater(SignDialog dialog , SignUpStatusInfo info)
	{
		this.dialog = dialog;
		this.info = info;
	}
	
	public void run()
	{
		String format = SignDialog.getContext(dialog).getString(R.string.sign_text_image, info.coupon_qty);
		SignDialog.getSignTextImage(dialog).setText(format);
		
		// The text is set before the animation starts, and the listener reaches the dialog through
		// this updater.
		dialog.startAnimation(new SignAnimationListener(this));
	}
}
