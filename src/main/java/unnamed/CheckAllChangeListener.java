/*
 * Reacts to the cart's select-all box. Checking it asks the cart adapter to choose all, redraws
 * the list and shows the adapter's money total. Unchecking it asks the adapter to remove all and
 * shows a total of zero.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cx.discountbuy.ui.DetailedListFragment;

public class CheckAllChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final DetailedListFragment fragment; 

    public CheckAllChangeListener(DetailedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        if (isChecked) {
            
            fragment.cartAdapter.setChooseAll();
            fragment.cartAdapter.notifyDataSetChanged();
            
            DetailedListFragment.getTvEmpty(fragment).setText("合计:" + fragment.cartAdapter.getAllMmoney() + "元");
        } else {
            
            // On uncheck, the total label is set to zero directly rather than read back from the
            // adapter.
            fragment.cartAdapter.setRemoveAll();
            DetailedListFragment.getTvEmpty(fragment).setText("合计：0元");
            fragment.cartAdapter.notifyDataSetChanged();
        }
    }
}
