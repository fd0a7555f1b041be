/*
 * Runnable that, when run, calls ImageTextDetailedActivity.initWebViewFrom on the activity it was
 * created with and does nothing else.
 */
package unnamed;

import com.cx.discountbuy.ui.ImageTextDetailedActivity;

public class ImageTextRunnable implements Runnable {
    
    final ImageTextDetailedActivity activity;

    public ImageTextRunnable(ImageTextDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageTextDetailedActivity.initWebViewFrom(activity);
    }
}
