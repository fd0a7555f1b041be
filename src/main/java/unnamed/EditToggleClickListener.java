/*
 * Toggles the cart list between browse and edit mode using the fragment's allChecked flag. When
 * the flag is true, a click shows the select-all box unchecked along with the row check boxes and
 * sets the flag false. When it is false, a click hides them, clears the selection, resets the
 * total to zero and sets the flag true.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.cx.discountbuy.ui.DetailedListFragment;

public class EditToggleClickListener implements View.OnClickListener {
    
    final DetailedListFragment fragment; 

    public EditToggleClickListener(DetailedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        
        if (fragment.allChecked) {
            
            // The box is unchecked before it is shown, so edit mode starts with the box cleared.
            fragment.selectAllBox.setChecked(false);
            fragment.selectAllBox.setVisibility(View.VISIBLE);
            Log.i(DetailedListFragment.TAG, "true");
            fragment.cartAdapter.showCheckBox(true);
            fragment.cartAdapter.notifyDataSetChanged();
            fragment.allChecked = false;
        } else {
            
            fragment.selectAllBox.setVisibility(View.GONE);
            fragment.cartAdapter.setRemoveAll();
            Log.i(DetailedListFragment.TAG, "false");
            fragment.cartAdapter.showCheckBox(false);
            fragment.cartAdapter.notifyDataSetChanged();
            
            fragment.allChecked = true;
            DetailedListFragment.getTvEmpty(fragment).setText("合计：0元");
        }
    }
}
