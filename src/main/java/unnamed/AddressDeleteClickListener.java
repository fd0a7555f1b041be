/*
 * Handles a dialog button press by asking the address adapter given at construction to delete its
 * address; the which argument is ignored, so any button on that dialog deletes.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.adapter.AddressAdapter;

public class AddressDeleteClickListener implements DialogInterface.OnClickListener {
    final AddressAdapter adapter;

    public AddressDeleteClickListener(AddressAdapter addressAdapter) {
        this.adapter = addressAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddressAdapter.deleteAddressFrom(this.adapter);
    }
}
