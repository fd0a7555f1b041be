/*
 * Click handler that opens ShareOrderActivity from the panic-buying fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.discountbuy.ui.ShareOrderActivity;

public class ShareOrderClickListener implements View.OnClickListener {

    final PanicBuyingFragment fragment;

    public ShareOrderClickListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
                ShareOrderActivity.class);
        // Sets extra_show_all to true and is_from_panicbuy_record to false.
        intent.putExtra("extra_show_all", true);
        intent.putExtra("is_from_panicbuy_record", false);
        fragment.startActivity(intent);
    }
}
