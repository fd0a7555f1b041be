/*
 * Ends the sign dialog animation started by SignDialogUpdater: once it finishes, the sign text
 * image is hidden and the confirm button is shown.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.cx.discountbuy.ui.dialog.SignDialog;

class SignAnimationListener implements Animation.AnimationListener
{
	final SignDialogUpdater updater;
	
	SignAnimationListener(SignDialogUpdater updater)
	{
		this.updater = updater;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		// The dialog is reached through the updater; INVISIBLE keeps the image's space in the
		// layout.
		SignDialog.getSignTextImage(updater.dialog).setVisibility(View.INVISIBLE);
		SignDialog.getConfirmButton(updater.dialog).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) 
	{
		
	}

	@Override
	public void onAnimationStart(Animation animation) 
	{
		
	}
}
