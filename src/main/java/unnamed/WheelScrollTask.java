/*
 * TimerTask that adds its starting distance to the WheelView field s in shrinking steps, one step
 * per run. When the distance is spent, it bounds s while o is false, calls cancelFuture and sends
 * message 3000 through b.
 */
package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {

    private final WheelView wheelView;

    public WheelScrollTask(WheelView wheelView, int y) {
        this.wheelView = wheelView;
        this.initialDistance = y;
        this.remainingDistance = java.lang.Integer.MAX_VALUE;
        this.step = 0;
    }

    int remainingDistance;

    int initialDistance;

    int step;

    @Override
    public final void run() {
        // MAX_VALUE marks a task that has not run yet, so the first run loads the distance passed
        // to the constructor.
        if (remainingDistance == java.lang.Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // Each step is a tenth of what remains, truncated toward zero, but never smaller than 1 in
        // size. From 50 the steps run 5, 4, 4, 3 and so on; from −15 the first step is −1.
        step = (int) (remainingDistance * 0.1f);
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        // The step is checked only after it is computed, so a run that starts with |remaining| ≤ 1
        // finishes without moving. From 50 the total added to s is therefore 49.
        if (Math.abs(remainingDistance) <= 1) {
            if (!wheelView.o) {
                float lineSpacingMultiplier = wheelView.k;
                // The bounds use k × 1.7 as the unit. With k = 20, t = 2 and 10 items, s outside
                // −68 to 238 is snapped to the nearer end.
                float itemHeight = lineSpacingMultiplier * 1.7f;
                // Clamp the scroll offset to the range of the first and last item
                if (wheelView.s <= (int) (-wheelView.t * itemHeight)) {
                    wheelView.s = (int) (-wheelView.t * itemHeight);
                    wheelView.b.sendEmptyMessage(1000);
                }else if (wheelView.s >= (int) ((wheelView.getItemsCount() - 1 - wheelView.t) * itemHeight)) {
                    wheelView.s = (int) ((wheelView.getItemsCount() - 1 - wheelView.t) * itemHeight);
                    wheelView.b.sendEmptyMessage(1000);
                }
            }
            wheelView.cancelFuture();
            wheelView.b.sendEmptyMessage(3000);
        } else {
            // The remaining distance drops by exactly the step added to s, and message 1000 is
            // sent after each move.
            wheelView.s = wheelView.s + step;
            wheelView.b.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}
