/*
 * Handler that takes the album list out of each message and gives it to an OnLocalAlbumListener on
 * the Handler's own thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.AlbumModel;
import com.photoselector.ui.PhotoSelectorActivity.OnLocalAlbumListener;

import java.util.List;

public class AlbumsHandler extends Handler
{
	final PhotoSelectorDomain domain;
	final OnLocalAlbumListener listener;

	public AlbumsHandler(final PhotoSelectorDomain photoSelectorDomain, final OnLocalAlbumListener onLocalAlbumListener)
	{
		this.domain = photoSelectorDomain;
		this.listener = onLocalAlbumListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg)
	{
		// The generic cast is unchecked: a non-List obj throws ClassCastException here, while
		// wrong element types show up only when the listener reads them.
		this.listener.onAlbumLoaded((List<AlbumModel>) msg.obj);
	}
}
