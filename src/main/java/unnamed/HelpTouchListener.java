/*
 * Touch listener for the help screen that reads neither the view nor the event and never consumes
 * a touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cx.discountbuy.ui.HelpActivity;

public class HelpTouchListener implements View.OnTouchListener {
    
    final HelpActivity activity;

    public HelpTouchListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Leave the touch event to the view itself
        return false;
    }
}
