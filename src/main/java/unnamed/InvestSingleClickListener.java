/*
 * When clicked, sends an invest request for the current investment's discount_sn with the stored
 * user token, then shows the loading dialog.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.ui.BuyResultActivity;
import com.cx.tools.CXPreferencesUtil;

public class InvestSingleClickListener implements View.OnClickListener {
    final BuyResultActivity activity;

    public InvestSingleClickListener(BuyResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A new PanicBuyingManager is created for each click. A missing token is sent as an empty
        // string, and 10 is passed as the third argument.
        PanicBuyingManager panicBuyingManager = new PanicBuyingManager(activity);
        panicBuyingManager.requestInvestSingle(BuyResultActivity.getInvestItem(activity).discount_sn, CXPreferencesUtil.readString(activity.getApplicationContext(), "user_token", ""), 10);
        BuyResultActivity.getLoadingDialog(activity).show();
    }
}
