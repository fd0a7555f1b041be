/*
 * Handles the start button on the last guide page. It opens MainFragmentActivity with
 * extra_show_tab_index set to 0, then finishes the guide activity so Back does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.MainFragmentActivity;

class GuideStartClickListener implements View.OnClickListener {
    
    final GuidePagerAdapter adapter;

    GuideStartClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Intent mainIntent = new Intent(adapter.activity, MainFragmentActivity.class);
        mainIntent.putExtra("extra_show_tab_index", 0);
        adapter.activity.startActivity(mainIntent);
        adapter.activity.finish();
    }
}
