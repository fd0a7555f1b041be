/*
 * Opens the product detail screen for a tapped VIP list item, passing the activity's productList
 * entry at the tapped position as the panicBuyList extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.VipActivity;

public class VipItemClickListener implements AdapterView.OnItemClickListener {
    final VipActivity activity;

    public VipItemClickListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Built with the application context but started from the activity itself, and no launch
        // flag is added, unlike the adapter listeners.
        Intent in = new Intent(this.activity.getApplicationContext(), ProductDetailedActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("panicBuyList", this.activity.productList.get(position));
        in.putExtras(mBundle);
        this.activity.startActivity(in);
    }
}
