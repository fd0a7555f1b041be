/*
 * Background job that fetches the list from getCurrent() on the object PhotoSelectorDomain.a
 * returns. It posts the list in Message.obj to the given Handler for use on that Handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class CurrentPhotosRunnable implements Runnable
{
	final PhotoSelectorDomain domain;
	final Handler handler;

	public CurrentPhotosRunnable(final PhotoSelectorDomain photoSelectorDomain, final Handler handler)
	{
		this.domain = photoSelectorDomain;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		final List<PhotoModel> list = PhotoSelectorDomain.a(this.domain).getCurrent();
		final Message msg = new Message();
		msg.obj = list;
		this.handler.sendMessage(msg);
	}
}
