/*
 * Handler that takes the photo list from each message and passes it to an OnLocalReccentListener
 * on the thread this Handler belongs to.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity.OnLocalReccentListener;

import java.util.List;

public class RecentPhotosUiHandler extends Handler
{
	final PhotoSelectorDomain domain;
	final OnLocalReccentListener listener;

	public RecentPhotosUiHandler(final PhotoSelectorDomain photoSelectorDomain, final OnLocalReccentListener onLocalReccentListener)
	{
		this.domain = photoSelectorDomain;
		this.listener = onLocalReccentListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg)
	{
		// The cast is unchecked: a non-List obj throws here, while wrong element types fail only
		// later when read.
		this.listener.onPhotoLoaded((List<PhotoModel>) msg.obj);
	}
}
