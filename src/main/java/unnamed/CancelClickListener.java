/*
 * Click handler that closes the fragment's sign dialog and then requests recommended hot products
 * for the same fragment.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.PanicBuyingFragment;

public class CancelClickListener implements View.OnClickListener {

    final PanicBuyingFragment fragment;

    public CancelClickListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cancel first, so the recommendation request runs only after the sign dialog is gone.
        PanicBuyingFragment.getSignDialog(fragment).cancel();
        PanicBuyingFragment.requestRecommendHotProOf(fragment);
    }
}
