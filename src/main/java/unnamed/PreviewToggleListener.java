/*
 * Click listener that toggles the view BasePhotoPreviewActivity.b returns between two animated
 * positions. The activity's isUp flag records which one was last applied.
 */
package unnamed;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.photoselector.R;
import com.photoselector.ui.BasePhotoPreviewActivity;
import com.photoselector.util.AnimationUtil;

public class PreviewToggleListener implements View.OnClickListener
{
	final BasePhotoPreviewActivity activity;

	public PreviewToggleListener(final BasePhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		// When isUp is false the view plays translate_up; otherwise it plays
		// translate_down_current. Each click flips the flag, so clicks alternate.
		if (!this.activity.isUp)
		{
			final AnimationUtil animSetUp = new AnimationUtil(this.activity.getApplicationContext(), R.anim.translate_up);
			// setFillAfter(true) keeps the view at the animation's end position instead of
			// snapping back once the animation ends.
			animSetUp.setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(BasePhotoPreviewActivity.b(this.activity));
			this.activity.isUp = true;
		}
		else
		{
			final AnimationUtil animDown = new AnimationUtil(this.activity.getApplicationContext(), R.anim.translate_down_current);
			animDown.setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(BasePhotoPreviewActivity.b(this.activity));
			this.activity.isUp = false;
		}
	}
}
