/*
 * Holds the views of one address row: name, phone and address texts, a delete button inside a
 * delete layout, a content layout, and the horizontal scroll view that slides the row. Most fields
 * are private and are reached through static accessors that take the holder as their first
 * argument. Each setter returns the view it stored, so a found view can be saved and used in one
 * expression. contentLayout is package-visible and is read directly by the swipe listener, whose
 * snap distance is that layout's width.
 */
package unnamed;

import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.AddressAdapter;

public class AddressViewHolder {
    private TextView addressText;
    RelativeLayout contentLayout;
    private Button deleteButton;
    private RelativeLayout deleteLayout;
    final AddressAdapter adapter;
    private TextView nameText;
    private TextView phoneText;
    /**
     * The swipe listener reads this view's scroll x and animates it between 0 (closed) and the
     * content layout's width.
     */
    private HorizontalScrollView scrollView;

    public AddressViewHolder(AddressAdapter addressAdapter) {
        this.adapter = addressAdapter;
    }

    /**
     * Setters return their argument unchanged, so a caller can assign and keep using the view
     * inline; a null holder throws NullPointerException.
     */
    public static Button setDeleteButton(AddressViewHolder addressViewHolder, Button deleteButton) {
        addressViewHolder.deleteButton = deleteButton;
        return deleteButton;
    }

    public static HorizontalScrollView getScrollView(AddressViewHolder addressViewHolder) {
        return addressViewHolder.scrollView;
    }

    public static HorizontalScrollView setScrollView(AddressViewHolder addressViewHolder, HorizontalScrollView scrollView) {
        addressViewHolder.scrollView = scrollView;
        return scrollView;
    }

    public static RelativeLayout setDeleteLayout(AddressViewHolder addressViewHolder, RelativeLayout deleteLayout) {
        addressViewHolder.deleteLayout = deleteLayout;
        return deleteLayout;
    }

    public static TextView setAddressText(AddressViewHolder addressViewHolder, TextView addressText) {
        addressViewHolder.addressText = addressText;
        return addressText;
    }

    public static RelativeLayout getDeleteLayout(AddressViewHolder addressViewHolder) {
        return addressViewHolder.deleteLayout;
    }

    public static RelativeLayout setContentLayout(AddressViewHolder addressViewHolder, RelativeLayout contentLayout) {
        addressViewHolder.contentLayout = contentLayout;
        return contentLayout;
    }

    public static TextView setNameText(AddressViewHolder addressViewHolder, TextView nameText) {
        addressViewHolder.nameText = nameText;
        return nameText;
    }

    public static TextView getAddressText(AddressViewHolder addressViewHolder) {
        return addressViewHolder.addressText;
    }

    public static TextView setPhoneText(AddressViewHolder addressViewHolder, TextView phoneText) {
        addressViewHolder.phoneText = phoneText;
        return phoneText;
    }

    public static TextView getNameText(AddressViewHolder addressViewHolder) {
        return addressViewHolder.nameText;
    }

    public static TextView getPhoneText(AddressViewHolder addressViewHolder) {
        return addressViewHolder.phoneText;
    }

    public static Button getDeleteButton(AddressViewHolder addressViewHolder) {
        return addressViewHolder.deleteButton;
    }
}
