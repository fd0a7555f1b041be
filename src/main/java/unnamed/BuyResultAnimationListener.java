/*
 * Hides the buy-result tip view once the animation started by BuyResultAnimationRunnable ends;
 * start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.cx.discountbuy.ui.BuyResultActivity;

/**
 * 动画结束后隐藏提示视图
 */
class BuyResultAnimationListener implements Animation.AnimationListener {
    final BuyResultAnimationRunnable runnable;

    BuyResultAnimationListener(BuyResultAnimationRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The activity is reached through the runnable's package-visible field rather than a
        // reference held here.
        BuyResultActivity.getBindTipView(runnable.activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
