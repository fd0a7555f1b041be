/*
 * Restyles the share-order submit button after each text change. It uses btn_common_style when the
 * content box is not empty and the picture list has at least one entry, and btn_common_style_60
 * otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.IShareOrdersActivity;

public class ShareOrdersTextWatcher implements TextWatcher {
    
    final IShareOrdersActivity activity;

    public ShareOrdersTextWatcher(IShareOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The size check counts any entry, so a list holding only "" passes it.
        if (!TextUtils.isEmpty(IShareOrdersActivity.getEtContent(activity).getText().toString())
                && (activity.list != null && activity.list.size() > 0)) {
            IShareOrdersActivity.getBtnSubmit(activity).setBackgroundResource(R.drawable.btn_common_style);
        } else {
            IShareOrdersActivity.getBtnSubmit(activity).setBackgroundResource(R.drawable.btn_common_style_60);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
