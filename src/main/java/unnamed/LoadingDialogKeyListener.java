/*
 * Key listener that keeps a LoadingDialog from being closed by the back key.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cx.discountbuy.ui.dialog.LoadingDialog;

public class LoadingDialogKeyListener implements DialogInterface.OnKeyListener
{
	final LoadingDialog dialog;
	
	public LoadingDialogKeyListener(LoadingDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		switch(event.getKeyCode())
		{
		// Returning true consumes the back key so the dialog stays open; false lets every other
		// key be handled normally.
		case KeyEvent.KEYCODE_BACK:
			// 禁止返回键
			return true;
		default:
			return false;
		}
	}
}
