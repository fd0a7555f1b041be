/*
 * Background job that fetches every album through the object PhotoSelectorDomain.a returns. It
 * sends the list in Message.obj to the given Handler, which moves the result onto that Handler's
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.AlbumModel;

import java.util.List;

public class AlbumsLoadRunnable implements Runnable
{
	final PhotoSelectorDomain domain;
	final Handler handler;

	public AlbumsLoadRunnable(final PhotoSelectorDomain domain, final Handler handler)
	{
		this.domain = domain;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		final List<AlbumModel> list = PhotoSelectorDomain.a(this.domain).getAlbums();

		final Message msg = new Message();
		msg.obj = list;
		this.handler.sendMessage(msg);
	}
}
