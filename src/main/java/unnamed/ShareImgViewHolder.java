/*
 * Holds the shared image view and the delete icon of one grid cell, along with the adapter that
 * created it.
 */
package unnamed;

import android.widget.ImageView;

import com.cx.discountbuy.ui.adapter.GridViewShareImgAdapter;

public class ShareImgViewHolder {
    final GridViewShareImgAdapter adapter;
    public ImageView deleteImage;
    public ImageView shareImage;

    public ShareImgViewHolder(GridViewShareImgAdapter gridViewShareImgAdapter) {
        this.adapter = gridViewShareImgAdapter;
    }
}
