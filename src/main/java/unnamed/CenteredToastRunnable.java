/*
 * Shows a message as a long toast centred on the screen, reusing the single Toast kept in
 * CXToastUtil.mToast. It is a Runnable so it can be posted to a thread with a Looper, which
 * Toast.makeText requires.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

public final class CenteredToastRunnable implements Runnable
{
	final CharSequence message;
	final Context context;

	public CenteredToastRunnable(final CharSequence message, final Context context)
	{
		this.message = message;
		this.context = context;
	}

	@Override
	public void run()
	{
		// The first run creates the shared toast with this context. Later runs only swap its text,
		// so repeated messages reuse one Toast object.
		if (CXToastUtil.mToast == null)
		{
			CXLog.d(CXToastUtil.getLogTag(), "showToast,toast is created! msg:", this.message);
			CXToastUtil.mToast = Toast.makeText(this.context, this.message, Toast.LENGTH_LONG);
		}
		else
		{
			CXLog.d(CXToastUtil.getLogTag(), "showToast,toast is update! msg:", this.message);
			CXToastUtil.mToast.setText(this.message);
		}
		// Gravity is set on every run, not only on creation, so the toast is centred whichever
		// branch filled the field.
		CXToastUtil.mToast.setGravity(Gravity.CENTER, 0, 0);
		CXToastUtil.mToast.show();
	}
}
