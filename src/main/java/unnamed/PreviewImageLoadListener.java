/*
 * Image-load callbacks for a PhotoPreview. On success it sets the bitmap on the view
 * PhotoPreview.a returns. On failure it shows ic_picture_loadfailed there instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.R;
import com.photoselector.ui.PhotoPreview;

public class PreviewImageLoadListener extends SimpleImageLoadingListener
{
	final PhotoPreview preview;

	public PreviewImageLoadListener(final PhotoPreview photoPreview)
	{
		this.preview = photoPreview;
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage)
	{
		// Both outcomes hide the view PhotoPreview.b returns with GONE, so it disappears however
		// loading ends. Start and cancel keep SimpleImageLoadingListener's empty behaviour.
		PhotoPreview.a(this.preview).setImageBitmap(loadedImage);
		PhotoPreview.b(this.preview).setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason)
	{
		PhotoPreview.a(this.preview).setImageDrawable(this.preview.getResources().getDrawable(R.drawable.ic_picture_loadfailed));
		PhotoPreview.b(this.preview).setVisibility(View.GONE);
	}
}
