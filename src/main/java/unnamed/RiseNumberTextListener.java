/*
 * Animator listener that shows each animated value as plain text, for example Integer 42 as "42".
 * On the final frame it sets the animation state to 0 and calls onEndFinish when an end listener
 * exists.
 */
package unnamed;

import com.cx.discountbuy.ui.widget.RiseNumberTextView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class RiseNumberTextListener implements AnimatorUpdateListener
{
	final RiseNumberTextView view;

	public RiseNumberTextListener(final RiseNumberTextView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation)
	{
		this.view.setText(animation.getAnimatedValue().toString());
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
