/*
 * Keeps three tab radio buttons and a ViewPager in step. When the checked button in the RadioGroup
 * changes, the chosen tab's text turns red (RGB 251, 71, 71), the other two turn black, and the
 * pager moves to the matching page. panic_buying_rb maps to page 0, cooperation_rb to page 1 and
 * my_center_rb to page 2, so the button order must match the pager's page order.
 */
package unnamed;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.MainFragmentActivity;

public class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final MainFragmentActivity activity;

    public MainTabCheckListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.panic_buying_rb:
                MainFragmentActivity.getPanicBuyingTab(activity).setTextColor(Color.rgb(251, 71, 71));
                MainFragmentActivity.getCooperationTab(activity).setTextColor(Color.BLACK);
                MainFragmentActivity.getMyCenterTab(activity).setTextColor(Color.BLACK);
                // Passing false switches the page without the scroll animation.
                MainFragmentActivity.getViewPager(activity).setCurrentItem(0, false);
                break;
            case R.id.cooperation_rb:
                MainFragmentActivity.getCooperationTab(activity).setTextColor(Color.rgb(251, 71, 71));
                MainFragmentActivity.getPanicBuyingTab(activity).setTextColor(Color.BLACK);
                MainFragmentActivity.getMyCenterTab(activity).setTextColor(Color.BLACK);
                MainFragmentActivity.getViewPager(activity).setCurrentItem(1, false);
                break;
            case R.id.my_center_rb:
                MainFragmentActivity.getMyCenterTab(activity).setTextColor(Color.rgb(251, 71, 71));
                MainFragmentActivity.getCooperationTab(activity).setTextColor(Color.BLACK);
                MainFragmentActivity.getPanicBuyingTab(activity).setTextColor(Color.BLACK);
                MainFragmentActivity.getViewPager(activity).setCurrentItem(2, false);
                break;
            // A checked id other than the three known buttons changes neither the colours nor the
            // page.
            default:
                break;
        }

    }
}
