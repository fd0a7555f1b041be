/*
 * Animator listener that shows each animated value through the view's DecimalFormat. On the last
 * frame it resets the animation state to 0 and notifies the end listener, if one is set.
 */
package unnamed;

import com.cx.discountbuy.ui.widget.RiseNumberTextView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class RiseNumberFloatListener implements AnimatorUpdateListener
{
	final RiseNumberTextView view;

	public RiseNumberFloatListener(final RiseNumberTextView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation)
	{
		// The value goes through toString and parseFloat, so any Number the animator yields is
		// accepted. With a "0.00" pattern, 3.14159 shows as 3.14.
		this.view.setText(RiseNumberTextView.getDecimalFormat(this.view).format(Float.parseFloat(animation.getAnimatedValue().toString())));
		// A fraction of 1 or more marks the final frame, so the end work runs only once the
		// animation has completed.
		if (animation.getAnimatedFraction() >= 1)
		{
			RiseNumberTextView.setAnimationState(this.view, 0);
			if (RiseNumberTextView.getEndListener(this.view) != null)
			{
				RiseNumberTextView.getEndListener(this.view).onEndFinish();
			}
		}
	}
}
