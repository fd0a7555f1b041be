/*
 * Wraps a click listener so a prompt dialog button always dismisses the dialog through its builder
 * before the wrapped listener, if any, runs.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.dialog.v1.PromptDialogFragment$PromptDialogBuilder;

public final class PromptDialogDismissClickListener implements View.OnClickListener
{
	final PromptDialogFragment$PromptDialogBuilder builder;
	final View.OnClickListener listener;
	
	public PromptDialogDismissClickListener(PromptDialogFragment$PromptDialogBuilder builder , View.OnClickListener listener)
	{
		this.builder = builder;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) 
	{
		// With a null listener the click only dismisses; otherwise the same view is passed on
		// after dismissal.
		builder.dismiss();
		if(listener != null)
		{
			listener.onClick(v);
		}
	}

}
