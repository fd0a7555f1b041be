/*
 * Opens ProviderDetailedActivity for the provider shown in a RecommendHotDialog, passing the
 * provider's website URL under the "webUrl" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.ProviderDetailedActivity;
import com.cx.discountbuy.ui.dialog.RecommendHotDialog;

public class RecommendHotClickListener implements View.OnClickListener
{
	final RecommendHotDialog dialog;
	
	public RecommendHotClickListener(RecommendHotDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		Intent intent = new Intent(RecommendHotDialog.getContext(dialog), ProviderDetailedActivity.class);
		// The activity starts only when the product info, its item and the item's provider are all
		// non-null; otherwise the click does nothing.
		if (RecommendHotDialog.getProInfo(dialog) != null && RecommendHotDialog.getProInfo(dialog).item != null && RecommendHotDialog.getProInfo(dialog).item.provider != null)
		{
			intent.putExtra("webUrl", RecommendHotDialog.getProInfo(dialog).item.provider.website_url);
			RecommendHotDialog.getContext(dialog).startActivity(intent);
		}
	}
}
