/*
 * Acts only when the animation ends: it posts SuccessAnimationFinisher with a 1000 ms delay, so
 * the final frame stays on screen for one second before the activity closes.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

import com.cx.discountbuy.task.SuccessAnimationActivity;

public class SuccessAnimationListener implements Animation.AnimationListener {
	final SuccessAnimationActivity activity;

	public SuccessAnimationListener(SuccessAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A Handler built with no arguments binds to the calling thread's looper, the thread this
		// callback runs on.
		Handler handler = new Handler();
		handler.postDelayed(new SuccessAnimationFinisher(this), 1000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
