/*
 * Dialog button handler that opens BindAccountActivity from the panic-buying fragment, whichever
 * button was pressed. The intent is built on the application context and started through the
 * fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.discountbuy.ui.PanicBuyingFragment;

public class BindAccountClickListener implements DialogInterface.OnClickListener {

    final PanicBuyingFragment fragment;

    public BindAccountClickListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
                BindAccountActivity.class);
        fragment.startActivity(intent);
    }
}
