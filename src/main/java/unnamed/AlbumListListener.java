/*
 * Receives the album list loaded for a PhotoSelectorActivity and passes it unchanged to update()
 * on the object that PhotoSelectorActivity.a returns for that activity.
 */
package unnamed;

import com.photoselector.model.AlbumModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.ui.PhotoSelectorActivity.OnLocalAlbumListener;

import java.util.List;

public class AlbumListListener implements OnLocalAlbumListener
{
	final PhotoSelectorActivity activity;

	public AlbumListListener(final PhotoSelectorActivity photoSelectorActivity)
	{
		this.activity = photoSelectorActivity;
	}

	@Override
	public void onAlbumLoaded(final List<AlbumModel> albums)
	{
		PhotoSelectorActivity.a(this.activity).update(albums);
	}
}
