/*
 * Dialog button handler that ignores which button was pressed and asks the panic-buying fragment
 * to request recommended hot products.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.PanicBuyingFragment;

public class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    final PanicBuyingFragment fragment;

    public DialogConfirmClickListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PanicBuyingFragment.requestRecommendHotProOf(fragment);
    }
}
