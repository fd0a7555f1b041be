/*
 * Click handler that opens LoginActivity from the panic-buying fragment, building the intent on
 * the application context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.ui.PanicBuyingFragment;

public class LoginClickListener implements View.OnClickListener {

    final PanicBuyingFragment fragment;

    public LoginClickListener(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
