/*
 * Timer task that counts the recommendation page down once per scheduled run.
 */
package com.cx.discountbuy.ui;

import java.util.TimerTask;

/**
 * 每秒倒计时一次，显示在跳过按钮上，到0时关闭推荐页
 */
public class CountdownTask extends TimerTask {
    final RecommendHotProActivity activity;

    public CountdownTask(RecommendHotProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The timer runs on its own thread, so the counter and the view are changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.countdown--;
                if (activity.countdown > 0) {
                    activity.gotoView.setText("跳过 " + activity.countdown);
                } else {
                    // Resolves to this TimerTask's cancel, which stops further runs. For example,
                    // starting at 3, the button shows 2, then 1, and the third run closes the
                    // page.
                    cancel();
                    activity.closeActivity();
                }
            }
        });
    }
}
