/*
 * Posted by SuccessAnimationListener one second after the animation ends; it hides the activity's
 * text image and then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.task.SuccessAnimationActivity;

class SuccessAnimationFinisher implements Runnable {
	final SuccessAnimationListener owner;

	SuccessAnimationFinisher(SuccessAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SuccessAnimationActivity.getTextImage(owner.activity).setVisibility(View.INVISIBLE);
		owner.activity.finish();
	}
}
