/*
 * Dismisses the picker on each touch-down it sees. It always returns false, so the touch still
 * reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.view.BasePickerView;

public class PickerDismissTouchListener implements View.OnTouchListener {
    final BasePickerView pickerView;

    public PickerDismissTouchListener(BasePickerView basePickerView) {
        this.pickerView = basePickerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        this.pickerView.dismiss();
        return false;
    }
}
