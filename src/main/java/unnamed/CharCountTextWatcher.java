/*
 * Updates the remaining-character counter when the summary field changes, and clears the watched
 * field's compound drawables on every edit. Only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cx.discountbuy.ui.AppCooperationActivity;

/**
 * 字符数统计.
 */
public class CharCountTextWatcher implements TextWatcher {
    final AppCooperationActivity activity;
    private EditText editText = null;

    public CharCountTextWatcher(AppCooperationActivity activity, EditText mEditText) {
        this.activity = activity;
        editText = mEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the summary field updates the counter; any other watched field just has its
        // drawables cleared below.
        if (AppCooperationActivity.getAppSummaryEdit(activity) == editText) {
            // Counts against 200 after trimming, so "  abc  " leaves 197. Past 200 characters the
            // value goes negative: 210 characters gives -10.
            int  len = 200- AppCooperationActivity.getAppSummaryEdit(activity).getText().toString().trim().length();
            AppCooperationActivity.getMessageView(activity).setText(len + "字");
        }

        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
