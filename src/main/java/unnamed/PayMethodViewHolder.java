/*
 * Holds the icon, name text and radio button of one payment method row. The fields are private and
 * are reached through static accessors that take the holder first. Each setter returns the view it
 * stored, so a found view can be saved to the holder and used in the same expression.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.PayMethodAdapter;

public class PayMethodViewHolder {
    /**
     * Owning adapter, fixed at construction; a row's selection is held in the adapter's index, not
     * in this holder.
     */
    final PayMethodAdapter adapter;
    private ImageView iconImage;
    private TextView nameText;
    private RadioButton radioButton;

    public PayMethodViewHolder(PayMethodAdapter payMethodAdapter) {
        this.adapter = payMethodAdapter;
    }

    public static ImageView setIconImage(PayMethodViewHolder payMethodViewHolder, ImageView iconImage) {
        payMethodViewHolder.iconImage = iconImage;
        return iconImage;
    }

    public static RadioButton setRadioButton(PayMethodViewHolder payMethodViewHolder, RadioButton radioButton) {
        payMethodViewHolder.radioButton = radioButton;
        return radioButton;
    }

    public static TextView getNameText(PayMethodViewHolder payMethodViewHolder) {
        return payMethodViewHolder.nameText;
    }

    public static TextView setNameText(PayMethodViewHolder payMethodViewHolder, TextView nameText) {
        payMethodViewHolder.nameText = nameText;
        return nameText;
    }

    public static ImageView getIconImage(PayMethodViewHolder payMethodViewHolder) {
        return payMethodViewHolder.iconImage;
    }

    public static RadioButton getRadioButton(PayMethodViewHolder payMethodViewHolder) {
        return payMethodViewHolder.radioButton;
    }
}
