package unnamed;

import com.cx.discountbuy.ui.widget.EllipsisProgressButton;

import java.util.TimerTask;

/**
 * Colours one more dot of the button on each tick, starting over after the last one.
 */
public class EllipsisTimerTask extends TimerTask {
	final EllipsisProgressButton button;

	public EllipsisTimerTask(EllipsisProgressButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		// Runs on the timer's thread, so the button is redrawn through postInvalidate.
		if (EllipsisProgressButton.incrementAnimatedDots(button) > EllipsisProgressButton.getDotCount(button)) {
			EllipsisProgressButton.setAnimatedDots(button, 0);
		}
		button.postInvalidate();
	}
}
