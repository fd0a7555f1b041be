/*
 * Handles a tap on an address row. It marks that row as selected in the activity's adapter, then
 * hands the tapped address back to the caller with result code 1 and closes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.ui.ChooseAddressActivity;

public class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseAddressActivity activity;

    public AddressItemClickListener(ChooseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ChooseAddressActivity.getAdapter(activity).mIndex = position;
        ChooseAddressActivity.getAdapter(activity).notifyDataSetChanged();

        // If the activity holds no address list, the extra is null and the caller still receives
        // result code 1.
        AddressListBean addls = null;
        if (ChooseAddressActivity.getAddressList(activity) != null) {
            addls = ChooseAddressActivity.getAddressList(activity).get(position);
        }

        Intent intent = new Intent();
        intent.putExtra("addressListBean", addls);
        activity.setResult(1, intent);
        activity.finish();
    }
}
