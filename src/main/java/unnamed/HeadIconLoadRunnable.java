/*
 * Runnable that displays the image at imageUrl in the activity's avatar view through
 * CXImageLoaderUtil's head-icon method, so the load can be posted to a handler or thread.
 */
package unnamed;

import com.cx.discountbuy.ui.PersonalDocumentActivity;
import com.cx.tools.CXImageLoaderUtil;

public class HeadIconLoadRunnable implements Runnable {

    final PersonalDocumentActivity activity;
    final String imageUrl;

    public HeadIconLoadRunnable(PersonalDocumentActivity activity, String imageUrl) {
        this.activity =activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        CXImageLoaderUtil.getInstance(PersonalDocumentActivity.getContext(activity)).
                displayImageForUrlHeadIcon(PersonalDocumentActivity.getAvatarView(activity), imageUrl);
    }

}
