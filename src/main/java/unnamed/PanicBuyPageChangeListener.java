/*
 * Drives the title strip of PanicBuyRecordActivity's three-page ViewPager. During a swipe it
 * slides a cursor view by changing its left margin. When a page is selected it recolours the
 * titles and stores the new current tab. onPageScrolled reads the activity's current tab, which
 * onPageSelected sets only at its end, so the cursor math starts from the last selected page's
 * slot. Each slot is one third of the screen width.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.PanicBuyRecordActivity;

public class PanicBuyPageChangeListener implements ViewPager.OnPageChangeListener {

    private final PanicBuyRecordActivity activity;

    public PanicBuyPageChangeListener(PanicBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The cast assumes the cursor view's parent is a LinearLayout; the params are edited in
        // place and set back at the end so the new margin takes effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) PanicBuyRecordActivity.getCursorView(activity).getLayoutParams();

        Log.e("offset:", positionOffset + "");
        // 0->1
       if (PanicBuyRecordActivity.getCurrentTab(activity) == 0 && position == 0) {
           // Swipe from tab 0 toward 1: margin is offset times width/3 plus slot 0. With width
           // 1080 and offset 0.5 that is 0.5 × 360 + 0 = 180.
           lp.leftMargin = (int) (positionOffset * (PanicBuyRecordActivity.getScreenWidth(activity) * 1.0 / 3) + PanicBuyRecordActivity
               .getCurrentTab(activity) * (PanicBuyRecordActivity.getScreenWidth(activity) / 3));

        } // 1->0
        else if (PanicBuyRecordActivity.getCurrentTab(activity) == 1 && position == 0) {
            // Swipe from tab 1 back to 0: the pager reports position 0 with an offset falling from
            // 1 to 0, so -(1 − offset) × width/3 is added to slot 1. With width 1080 and offset
            // 0.25 that is −270 + 360 = 90.
            lp.leftMargin = (int) (-(1 - positionOffset) * (PanicBuyRecordActivity.getScreenWidth(activity) * 1.0 / 3) + PanicBuyRecordActivity
                .getCurrentTab(activity) * (PanicBuyRecordActivity.getScreenWidth(activity) / 3));

        } // 1->2
        else if (PanicBuyRecordActivity.getCurrentTab(activity) == 1 && position == 1) {
            // Swipe from tab 1 toward 2, using the same form as 0 to 1: offset 0.5 with width 1080
            // gives 180 + 360 = 540. The slot base uses integer division, so width 1000 gives a
            // base of 333 while the moving part uses 333.33.
            lp.leftMargin = (int) (positionOffset * (PanicBuyRecordActivity.getScreenWidth(activity) * 1.0 / 3) + PanicBuyRecordActivity
                .getCurrentTab(activity) * (PanicBuyRecordActivity.getScreenWidth(activity) / 3));

        } // 2->1
        else if (PanicBuyRecordActivity.getCurrentTab(activity) == 2 && position == 1) {
            // Swipe from tab 2 back to 1: offset 0.75 with width 1080 gives −0.25 × 360 + 720 =
            // 630.
            lp.leftMargin = (int) (-(1 - positionOffset) * (PanicBuyRecordActivity.getScreenWidth(activity) * 1.0 / 3) + PanicBuyRecordActivity
                .getCurrentTab(activity) * (PanicBuyRecordActivity.getScreenWidth(activity) / 3));

        }

        // Any other pairing of current tab and position, such as a jump across two pages, leaves
        // the margin as it was.
        PanicBuyRecordActivity.getCursorView(activity).setLayoutParams(lp);
    }

    /**
     * The title for the selected page turns red, and its label, text and count views turn
     * grey_dark_2; the other pages' views keep whatever applyTextColor gave them.
     */
    @Override
    public void onPageSelected(int position) {

        // 恢复title_tab记录颜色
        PanicBuyRecordActivity.applyTextColor(activity);

        /**
         * 每页被选中是调整title_tab本身的颜色
         */
        switch (position) {
            case 0:
                PanicBuyRecordActivity.getTitleTotalView(activity).setTextColor(Color.RED);
                PanicBuyRecordActivity.getTotalLabelView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                PanicBuyRecordActivity.getTotalTextView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                PanicBuyRecordActivity.getTotalCountView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                break;
            case 1:
                PanicBuyRecordActivity.getTitleIngView(activity).setTextColor(Color.RED);
                PanicBuyRecordActivity.getIngLabelView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                PanicBuyRecordActivity.getIngTextView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                PanicBuyRecordActivity.getIngCountView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                break;
            case 2:
                PanicBuyRecordActivity.getTitleFinishedView(activity).setTextColor(Color.RED);
                PanicBuyRecordActivity.getFinishedLabelView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                PanicBuyRecordActivity.getFinishedTextView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
                PanicBuyRecordActivity.getFinishedCountView(activity).setTextColor(activity.getResources().getColor(R.color.grey_dark_2));
            default:
                break;
        }
        // The tab is stored only after recolouring, so the next onPageScrolled measures from the
        // newly selected slot.
        PanicBuyRecordActivity.setCurrentTab(activity, position);
    }
}
