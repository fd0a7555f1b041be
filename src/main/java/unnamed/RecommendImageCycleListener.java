/*
 * Loads images for the ImageCycleView of a RecommendHotDialog, placing each URL's image into its
 * ImageView through the app's image loader utility; image clicks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cx.discountbuy.ui.dialog.RecommendHotDialog;
import com.cx.discountbuy.ui.widget.ImageCycleView;
import com.cx.tools.CXImageLoaderUtil;

public class RecommendImageCycleListener implements ImageCycleView.ImageCycleViewListener
{
	final RecommendHotDialog dialog;
	
	public RecommendImageCycleListener(RecommendHotDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void displayImage(String imageURL, ImageView imageView)
	{
		// The loader instance is obtained on each call with the dialog's context.
		CXImageLoaderUtil.getInstance(RecommendHotDialog.getContext(dialog)).displayImageForUrl(imageView, imageURL);
	}

	@Override
	public void onImageClick(int position, View imageView)
	{
		
	}
}
