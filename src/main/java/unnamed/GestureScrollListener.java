/*
 * Decides whether the parent may intercept touches while a GestureImageView is moved. Only
 * onPosition does anything; scale and touch callbacks are ignored.
 */
package unnamed;

import com.polites.GestureImageView;
import com.polites.GestureImageViewListener;

public class GestureScrollListener implements GestureImageViewListener
{
	final GestureImageView view;

	public GestureScrollListener(final GestureImageView view)
	{
		this.view = view;
	}

	@Override
	public void onPosition(final float x, final float y)
	{
		final double drawWidth = this.view.getScaledWidth() / 2.0;
		final double imageViewWidth = this.view.getWidth();

		System.out.println(x);
		System.out.println(drawWidth + "::" + (imageViewWidth - drawWidth));
		// drawWidth is half the scaled image width. With a 1080 px view and a 2160 px scaled
		// image, the bounds are 1080 and 0. Only an exact match with either bound hands touches
		// back to the parent.
		if (x == drawWidth || x == imageViewWidth - drawWidth)
		{
			this.view.getParent().requestDisallowInterceptTouchEvent(false);
		}
		else
		{
			this.view.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public void onScale(final float scale)
	{

	}

	@Override
	public void onTouch(final float x, final float y)
	{

	}
}
