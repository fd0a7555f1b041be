/*
 * Background job that asks the object PhotoSelectorDomain.a returns for the photos of one named
 * album. It posts the resulting list in Message.obj to the given Handler, so the list is consumed
 * on the Handler's thread rather than the one that ran this job.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class AlbumPhotosRunnable implements Runnable
{
	final PhotoSelectorDomain domain;
	final String albumName;
	final Handler handler;

	public AlbumPhotosRunnable(final PhotoSelectorDomain photoSelectorDomain, final String albumName, final Handler handler)
	{
		this.domain = photoSelectorDomain;
		this.albumName = albumName;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		final List<PhotoModel> list = PhotoSelectorDomain.a(this.domain).getAlbum(this.albumName);

		// The message carries only obj, with what left at 0, so the receiving Handler must tell
		// messages apart by the object alone.
		final Message msg = new Message();
		msg.obj = list;
		this.handler.sendMessage(msg);
	}
}
