/*
 * Returns from the buy-result screen to the main screen and finishes the result screen. Extras ask
 * the main screen to refresh user info and panic-buy data and to show tab 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.BuyResultActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;

public class ToMainClickListener implements View.OnClickListener {
    final BuyResultActivity activity;

    public ToMainClickListener(BuyResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainFragmentActivity.class);
        intent.putExtra("updateUserInfo", true);
        intent.putExtra("extra_show_tab_index", 0);
        intent.putExtra("isRefreshPanicBuy", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
