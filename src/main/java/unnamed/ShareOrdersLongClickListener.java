/*
 * A long press on any picture cell flips the activity's show-delete flag and passes the new value
 * to the photo adapter. It returns true so the long press is consumed and no click follows.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.IShareOrdersActivity;

public class ShareOrdersLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final IShareOrdersActivity activity;

    public ShareOrdersLongClickListener(IShareOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (IShareOrdersActivity.isShowDelete(activity)) {
            IShareOrdersActivity.setShowDelete(activity, false);
        } else {
            IShareOrdersActivity.setShowDelete(activity, true);
        }
        Log.i(IShareOrdersActivity.TAG, "isShowDelete = " + IShareOrdersActivity.isShowDelete(activity));
        // The adapter receives the flag only after it is flipped, so both hold the same value.
        IShareOrdersActivity.getPhotoAdapter(activity).setIsShowDelete(IShareOrdersActivity.isShowDelete(activity));
        return true;
    }
}
