/*
 * Timer task that animates a fling on a WheelView and runs again and again until the speed falls
 * to 20 or below. Velocity starts at a sentinel value and is clamped on the first run. Each later
 * run subtracts a step from s, lowers the speed by 20 and sends message 1000 through b.
 */
package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask
{
    final float initialVelocity;
    final WheelView wheelView;
    float          velocity;

    public WheelFlingTask(WheelView wheelView, float initialVelocity)
    {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // The float form of Integer.MAX_VALUE marks that run has not yet read initialVelocity.
        this.velocity = 2147483647.0F;
    }

    public final void run()
    {
        // First run: clamp the fling velocity to +/-2000
        if (this.velocity == 2147483647.0F)
        {
            if (Math.abs(this.initialVelocity) > 2000.0F)
            {
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            }
            else
            {
                this.velocity = this.initialVelocity;
            }
        }
        // At an absolute velocity of 20 or less the fling ends: future runs are cancelled, and
        // message 2000 is sent instead of moving.
        if ((Math.abs(this.velocity) >= 0.0F) && (Math.abs(this.velocity) <= 20.0F))
        {
            this.wheelView.cancelFuture();
            this.wheelView.b.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity divided by 100 and truncated. At 1500 the step is 15, and from a
        // clamped 2000 it takes 99 runs to reach 20.
        int step = (int)(10.0F * this.velocity / 1000.0F);
        this.wheelView.s -= step;
        if (!this.wheelView.o)
        {
            // When o is false, s is held between (int)(-t*f) and (int)((-t + count - 1)*f).
            // Hitting either bound sets the speed to 40 or -40. The decay below turns that into 20
            // or -20, so the next run stops the fling.
            float f = this.wheelView.k * 1.7F;
            if (this.wheelView.s <= (int)(-this.wheelView.t * f))
            {
                this.velocity = 40.0F;
                this.wheelView.s = ((int)(-this.wheelView.t * f));
            }
            else if (this.wheelView.s >= (int)((-this.wheelView.t + this.wheelView.getItemsCount() - 1) * f))
            {
                this.wheelView.s = ((int)(f * (-this.wheelView.t + this.wheelView.getItemsCount() - 1)));
                this.velocity = -40.0F;
            }
        }
        if (this.velocity < 0.0F) {
            this.velocity += 20.0F; } else {
            this.velocity -= 20.0F;
        }
        this.wheelView.b.sendEmptyMessage(1000);
    }
}
