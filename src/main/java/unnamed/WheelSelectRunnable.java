/*
 * Runnable that, when run, reads the wheel view's current item and passes that index to
 * onItemSelected on the view's field c.
 */
package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelSelectRunnable implements Runnable {
    
    final WheelView wheelView;

    public WheelSelectRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.c.onItemSelected(wheelView.getCurrentItem());
    }
}
