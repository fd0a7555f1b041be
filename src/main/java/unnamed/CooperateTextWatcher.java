/*
 * Watches one EditText of ProductCooperateActivity. On each change it clears the field's compound
 * drawables. When the watched field is the summary input, it also updates the notice text with how
 * many characters are left.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cx.discountbuy.ui.ProductCooperateActivity;

public class CooperateTextWatcher implements TextWatcher {

    final ProductCooperateActivity activity;
    private EditText editText = null;

    public CooperateTextWatcher(ProductCooperateActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 默认最大输入字符数为 200
        if (ProductCooperateActivity.getSummaryInput(activity) == editText) {
            int inputNumber = ProductCooperateActivity.getSummaryInput(activity)
                    .getText().toString().trim().length();
            // The count uses trimmed text, so leading and trailing spaces are not counted; for
            // example, 15 characters leave "185字".
            int numCanInput = 200 - inputNumber;
            ProductCooperateActivity.getNoticeText(activity).setText(numCanInput + "字");
        }
        // This runs for any watched field, not only the summary, removing every drawable around
        // it.
        this.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
