/*
 * Click handler that dismisses the given RecommendHotDialog. The stored fragment is not read by
 * onClick.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.discountbuy.ui.dialog.RecommendHotDialog;

public class DismissDialogClickListener implements View.OnClickListener {

    final PanicBuyingFragment fragment;
    final RecommendHotDialog dialog;

    public DismissDialogClickListener(
            PanicBuyingFragment fragment,
            RecommendHotDialog dialog
    ) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
