package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoItem;

public class ImageDisplayRunnable implements Runnable
{
	final PhotoItem item;
	final PhotoModel model;

	public ImageDisplayRunnable(final PhotoItem photoItem, final PhotoModel photoModel)
	{
		this.item = photoItem;
		this.model = photoModel;
	}

	@Override
	public void run()
	{
		ImageLoader.getInstance().displayImage("file://" + this.model.getOriginalPath(), PhotoItem.a(this.item));
	}
}
