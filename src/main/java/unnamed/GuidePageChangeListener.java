/*
 * Keeps the two guide indicator dots in step with the pager. The selected page's dot gets the
 * navigation_point_on drawable and the other dot gets navigation_point. The scroll callbacks do
 * nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.GuideActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 are handled. Any other index leaves both dots unchanged.
        if (position == 0) {
            GuideActivity.getIvPoint1(activity).setImageResource(R.drawable.navigation_point_on);
            GuideActivity.getIvPoint2(activity).setImageResource(R.drawable.navigation_point);
        } else if (position == 1) {
            GuideActivity.getIvPoint1(activity).setImageResource(R.drawable.navigation_point);
            GuideActivity.getIvPoint2(activity).setImageResource(R.drawable.navigation_point_on);
        }
    }
}
