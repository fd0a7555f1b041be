/*
 * Click handler that opens HelpActivity from the panic-buying fragment, building the intent on the
 * application context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.HelpActivity;
import com.cx.discountbuy.ui.PanicBuyingFragment;

public class HelpClickListener implements View.OnClickListener {

    final PanicBuyingFragment fragment;

    public HelpClickListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), HelpActivity.class);
        fragment.startActivity(intent);
    }
}
