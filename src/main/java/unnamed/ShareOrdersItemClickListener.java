/*
 * Handles taps on the share-order picture grid. Every tap hides the delete marks. A tap on the
 * last cell, while the path list holds the empty placeholder, opens PhotoSelectorActivity with
 * request code 0 and passes the current list under listUri.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.IShareOrdersActivity;
import com.cx.tools.loglocal.CXLog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

public class ShareOrdersItemClickListener implements AdapterView.OnItemClickListener {
    
    final IShareOrdersActivity activity;

    public ShareOrdersItemClickListener(IShareOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CXLog.d(IShareOrdersActivity.TAG, "mShareImgGridview.setOnItemClickListener");
        IShareOrdersActivity.getPhotoAdapter(activity).setIsShowDelete(false);
        // 判断点击添加按钮
        if (position == activity.list.size() - 1 && activity.list.contains("")) {
            Bundle mBundle = new Bundle();
            mBundle.putStringArrayList("listUri", activity.list);
            CommonUtils.launchActivityForResultByBundle(activity, PhotoSelectorActivity.class, 0,
                    mBundle);
        }
    }
}
