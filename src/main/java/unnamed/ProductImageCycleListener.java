/*
 * Supplies image loading for the product image carousel by passing each URL and ImageView to
 * CXImageLoaderUtil, obtained with the application context.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.widget.ImageCycleView.ImageCycleViewListener;
import com.cx.tools.CXImageLoaderUtil;

public class ProductImageCycleListener implements ImageCycleViewListener {
	final ProductDetailedActivity activity;

	public ProductImageCycleListener(final ProductDetailedActivity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty, so tapping a carousel image has no effect.
	 */
	@Override
	public void onImageClick(int position, View imageView) {

	}

	@Override
	public void displayImage(String imageURL, ImageView imageView) {
		CXImageLoaderUtil.getInstance(activity.getApplicationContext())
				.displayImageForUrl(imageView, imageURL);

	}

}
