/*
 * Drives a picker WheelView by message code: 1000 redraws it, 2000 calls its a method with FLING,
 * and 3000 calls onItemSelected. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelViewHandler extends Handler {

    final WheelView wheelView;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so messages
     * are handled on that thread.
     */
    public WheelViewHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.wheelView.invalidate();
                break;
            case 2000:
                this.wheelView.a(WheelView.ACTION.FLING);
                break;
            case 3000:
                this.wheelView.onItemSelected();
                break;
        }
    }
}
