/*
 * Fills the activity's text image from its launch intent, with the tip from "extra_tips" and a
 * font size from "extra_font_size" that defaults to 33. It then makes the image visible and starts
 * the tip animation, so the text is set before it animates.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.task.SuccessAnimationActivity;

public class SuccessTextRunnable implements Runnable {
	final SuccessAnimationActivity activity;

	public SuccessTextRunnable(SuccessAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String tip = activity.getIntent().getStringExtra("extra_tips");
		SuccessAnimationActivity.getTextImage(activity).setText(tip);
		SuccessAnimationActivity.getTextImage(activity).setFontSize(activity.getIntent().getIntExtra("extra_font_size", 33));
		SuccessAnimationActivity.getTextImage(activity).setVisibility(View.VISIBLE);
		SuccessAnimationActivity.startTipAnimation(activity);
	}
}
