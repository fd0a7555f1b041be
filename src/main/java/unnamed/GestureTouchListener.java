/*
 * Sends each touch first to GestureImageView.a(view) when that is non-null, then to
 * GestureImageView.b(view), and returns only the second result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.polites.GestureImageView;

public class GestureTouchListener implements View.OnTouchListener
{
	final GestureImageView view;

	public GestureTouchListener(final GestureImageView view)
	{
		this.view = view;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		if (GestureImageView.a(this.view) != null)
		{
			GestureImageView.a(this.view).onTouch(v, event);
		}
		return GestureImageView.b(this.view).onTouch(v, event);
	}
}
