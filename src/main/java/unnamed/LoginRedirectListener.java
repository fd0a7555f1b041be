/*
 * Opens the login screen when the dialog button is pressed, then finishes the bind screen so that
 * Back does not return to it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.discountbuy.ui.LoginActivity;

/**
 * 点击后跳转到登录页面
 */
public class LoginRedirectListener implements DialogInterface.OnClickListener {
    final BindAccountActivity activity;

    public LoginRedirectListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
