/*
 * Handles the loaded photo list for a PhotoSelectorActivity. It hands the list to the object
 * PhotoSelectorActivity.c returns, scrolls the view from d to the top, and then calls
 * PhotoSelectorActivity.e.
 */
package unnamed;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.ui.PhotoSelectorActivity.OnLocalReccentListener;

import java.util.List;

public class RecentListListener implements OnLocalReccentListener
{
	final PhotoSelectorActivity activity;

	public RecentListListener(final PhotoSelectorActivity photoSelectorActivity)
	{
		this.activity = photoSelectorActivity;
	}

	@Override
	public void onPhotoLoaded(final List<PhotoModel> list)
	{
		// Only when the label from PhotoSelectorActivity.b matches this fixed title is an empty
		// PhotoModel inserted at index 0. The caller's list is changed in place.
		if (PhotoSelectorActivity.b(this.activity).getText().equals("\u6700\u8fd1\u7167\u7247"))
		{
			list.add(0, new PhotoModel());
		}

		PhotoSelectorActivity.c(this.activity).update(list);
		PhotoSelectorActivity.d(this.activity).smoothScrollToPosition(0);

		PhotoSelectorActivity.e(this.activity);

	}
}
