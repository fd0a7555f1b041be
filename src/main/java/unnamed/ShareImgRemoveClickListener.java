/*
 * Removes the image path at the position fixed at construction from the adapter's list, then
 * refreshes the grid.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.adapter.GridViewShareImgAdapter;

public class ShareImgRemoveClickListener implements View.OnClickListener {
    final GridViewShareImgAdapter adapter;
    final int position;

    public ShareImgRemoveClickListener(GridViewShareImgAdapter gridViewShareImgAdapter, int i) {
        this.adapter = gridViewShareImgAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        GridViewShareImgAdapter.getImagePaths(this.adapter).remove(this.position);
        this.adapter.notifyDataSetChanged();
        // When exactly one path is left, for example after removing one of two, the photo listener
        // is told to show its layout.
        if (GridViewShareImgAdapter.getImagePaths(this.adapter) != null && GridViewShareImgAdapter.getImagePaths(this.adapter).size() == 1) {
            GridViewShareImgAdapter.getPhotoListener(this.adapter).showLayout(true);
        }
    }
}
