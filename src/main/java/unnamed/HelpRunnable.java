/*
 * Runnable that, when run, calls HelpActivity.initWebViewFrom on the activity it was built with.
 */
package unnamed;

import com.cx.discountbuy.ui.HelpActivity;

public class HelpRunnable implements Runnable {
    
    final HelpActivity activity;

    public HelpRunnable(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HelpActivity.initWebViewFrom(activity);
    }
}
