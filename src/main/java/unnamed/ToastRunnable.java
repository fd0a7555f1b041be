/*
 * Shows a message as a long toast at the default position, sharing one Toast through
 * ToastUtil.mToast. The first run creates the Toast, and later runs only replace its text. It must
 * run on a thread with a Looper.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.cx.tools.ToastUtil;
import com.cx.tools.loglocal.CXLog;

public final class ToastRunnable implements Runnable
{
	final CharSequence message;
	final Context context;

	public ToastRunnable(final CharSequence message, final Context context)
	{
		this.message = message;
		this.context = context;
	}

	@Override
	public void run()
	{
		if (ToastUtil.mToast == null)
		{
			CXLog.d(ToastUtil.getTag(), "showToast,toast is created! msg:", this.message);
			ToastUtil.mToast = Toast.makeText(this.context, this.message, Toast.LENGTH_LONG);
		}
		else
		{
			CXLog.d(ToastUtil.getTag(), "showToast,toast is update! msg:", this.message);
			ToastUtil.mToast.setText(this.message);
		}
		ToastUtil.mToast.show();
	}
}
