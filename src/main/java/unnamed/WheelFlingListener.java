/*
 * A gesture listener that turns a fling into wheel scrolling by passing only the vertical velocity
 * to WheelView.scrollBy. Returning true marks the fling as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;

	public WheelFlingListener(WheelView wheelView){ this.wheelView = wheelView; }

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		wheelView.scrollBy(velocityY);
		return true;
	}
}
