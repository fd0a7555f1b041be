/*
 * Click handler for a CXDialog's negative button: it calls the builder's negative listener, when
 * one is set, with BUTTON_NEGATIVE and the dialog, then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.cx.discountbuy.ui.widget.CXDialog;

public class CXDialogNegativeListener implements View.OnClickListener {

	final CXDialog.CXBaseBuilder builder;
	final CXDialog dialog;
	
	public CXDialogNegativeListener(CXDialog.CXBaseBuilder builder , CXDialog dialog)
	{
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (CXDialog.CXBaseBuilder.getNegativeButtonListener(builder) != null) {
			CXDialog.CXBaseBuilder.getNegativeButtonListener(builder).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		// The dialog is cancelled whether or not a listener was set, and only after that listener
		// returns.
		dialog.cancel();
	}
}
