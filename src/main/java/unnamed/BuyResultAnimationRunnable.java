/*
 * Plays the buy_result_up_task_anim resource on the buy-result tip view and attaches a
 * BuyResultAnimationListener, which hides the view when the animation ends.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.BuyResultActivity;

/**
 * 执行提示视图的动画
 */
public class BuyResultAnimationRunnable implements Runnable {
    final BuyResultActivity activity;

    public BuyResultAnimationRunnable(BuyResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh animation and listener are created on each run, so repeated posts never share
        // one animation object.
        Animation animation = AnimationUtils.loadAnimation(BuyResultActivity.getActivityContext(activity), R.anim.buy_result_up_task_anim);
        animation.setAnimationListener(new BuyResultAnimationListener(this));
        BuyResultActivity.getBindTipView(activity).startAnimation(animation);
    }
}
