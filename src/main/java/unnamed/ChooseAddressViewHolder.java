/*
 * Holds the views of one row in the address-choice list: name, phone and address texts plus a
 * check image. The public constructor ignores its marker argument and delegates to the private
 * one, which stores the adapter. Fields are private and are set and read only through static
 * accessors that take the holder first. Each setter returns the view it stored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.ChooseAddressAdapter;

public class ChooseAddressViewHolder {
    private ImageView checkImage;
    final ChooseAddressAdapter adapter;
    private TextView addressText;
    private TextView nameText;
    private TextView phoneText;

    private ChooseAddressViewHolder(ChooseAddressAdapter chooseAddressAdapter) {
        this.adapter = chooseAddressAdapter;
    }

    public ChooseAddressViewHolder(ChooseAddressAdapter chooseAddressAdapter, ChooseAddressAccessMarker marker) {
        this(chooseAddressAdapter);
    }

    /**
     * Like every accessor here, this dereferences the holder directly, so a null holder throws
     * NullPointerException.
     */
    public static ImageView setCheckImage(ChooseAddressViewHolder chooseAddressViewHolder, ImageView checkImage) {
        chooseAddressViewHolder.checkImage = checkImage;
        return checkImage;
    }

    public static TextView getNameText(ChooseAddressViewHolder chooseAddressViewHolder) {
        return chooseAddressViewHolder.nameText;
    }

    public static TextView setNameText(ChooseAddressViewHolder chooseAddressViewHolder, TextView nameText) {
        chooseAddressViewHolder.nameText = nameText;
        return nameText;
    }

    public static TextView getPhoneText(ChooseAddressViewHolder chooseAddressViewHolder) {
        return chooseAddressViewHolder.phoneText;
    }

    public static TextView setPhoneText(ChooseAddressViewHolder chooseAddressViewHolder, TextView phoneText) {
        chooseAddressViewHolder.phoneText = phoneText;
        return phoneText;
    }

    public static TextView getAddressText(ChooseAddressViewHolder chooseAddressViewHolder) {
        return chooseAddressViewHolder.addressText;
    }

    public static TextView setAddressText(ChooseAddressViewHolder chooseAddressViewHolder, TextView addressText) {
        chooseAddressViewHolder.addressText = addressText;
        return addressText;
    }

    public static ImageView getCheckImage(ChooseAddressViewHolder chooseAddressViewHolder) {
        return chooseAddressViewHolder.checkImage;
    }
}
