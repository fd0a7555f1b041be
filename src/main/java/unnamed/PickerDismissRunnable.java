/*
 * Works on the picker held by the PickerAnimationListener. It removes a view through the picker's
 * static helpers, calls a with false, then calls onDismiss on the result of c only when that
 * result is non-null.
 */
package unnamed;

import com.bigkoo.pickerview.view.BasePickerView;

class PickerDismissRunnable implements Runnable {

    final PickerAnimationListener owner;
    PickerDismissRunnable(PickerAnimationListener animationListener) {
        owner = animationListener;
    }

    @Override
    public void run() {
        BasePickerView.b(owner.pickerView).removeView(BasePickerView.a(owner.pickerView));
        BasePickerView.a(owner.pickerView, false);
        if (BasePickerView.c(owner.pickerView) != null)
            BasePickerView.c(owner.pickerView).onDismiss(owner.pickerView);
    }
}
