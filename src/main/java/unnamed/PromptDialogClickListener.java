/*
 * Click handler for a prompt dialog button that dismisses the dialog through its builder, then
 * runs the wrapped listener if one was given.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.dialog.v1.PromptDialogFragment$PromptDialogBuilder;

/** 带参数的监听器 */
public final class PromptDialogClickListener implements View.OnClickListener
{
	final PromptDialogFragment$PromptDialogBuilder builder;
	final View.OnClickListener listener;
	
	public PromptDialogClickListener(PromptDialogFragment$PromptDialogBuilder builder , View.OnClickListener listener) 
	{
		this.builder = builder;
		
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// Dismissal comes first, so the wrapped listener runs after the close is requested, and a
		// null listener just closes the dialog.
		builder.dismiss();
		if(listener != null)
		{
			listener.onClick(v);
		}
	}

}
