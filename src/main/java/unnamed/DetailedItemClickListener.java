/*
 * Handles a tap on a cart row. While the select-all box is visible, it toggles the row's item id
 * in the adapter's selection and refreshes the shown total. On every tap it then sets the
 * select-all box to match whether the adapter reports everything selected.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.model.ShoppingCart;
import com.cx.discountbuy.ui.DetailedListFragment;

public class DetailedItemClickListener implements AdapterView.OnItemClickListener {
    
    final DetailedListFragment fragment; 

    public DetailedItemClickListener(DetailedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Log.i(DetailedListFragment.TAG, "position = " + position);
        // The box's visibility acts as edit mode. When the box is hidden, taps change no
        // selection, but the box's checked state is still synced below.
        if (fragment.selectAllBox.isShown()) {

            ShoppingCart mShopCategoryInfo = (ShoppingCart) parent.getAdapter().getItem(position);
            if (mShopCategoryInfo != null) {
                // 判断是否重复添加
                if (fragment.cartAdapter.sidIsExist(mShopCategoryInfo.id)) {
                    // 存在，从数组中移除ID，列表去掉选中标记
                    fragment.cartAdapter.removeSelectId(mShopCategoryInfo.id);
                } else {
                    fragment.cartAdapter.addSelectId(mShopCategoryInfo.id);
                }
                fragment.cartAdapter.notifyDataSetChanged();
            }
            
            // The total is refreshed even when the tapped item was null.
            DetailedListFragment.getTvEmpty(fragment).setText("合计：" + fragment.cartAdapter.getAllMmoney() + "RMB");
        }

        // If CheckAllChangeListener is the box's listener, a change made here also runs choose-all
        // or remove-all on the adapter.
        if (fragment.cartAdapter.getIsAll()) {
            fragment.selectAllBox.setChecked(true);
        } else {
            fragment.selectAllBox.setChecked(false);
        }
    }

}
