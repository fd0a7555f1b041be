/*
 * Animation listener for a BasePickerView. When the animation ends, it posts a
 * PickerDismissRunnable, built with this listener, to the view returned by BasePickerView.b.
 */
package unnamed;

import android.view.animation.Animation;

import com.bigkoo.pickerview.view.BasePickerView;

public class PickerAnimationListener implements Animation.AnimationListener {

    final BasePickerView pickerView;

    public PickerAnimationListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the work until after this animation callback returns.
        BasePickerView.b(pickerView).post(new PickerDismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
