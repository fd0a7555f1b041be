/*
 * Dialog button listener that trims the address typed into an EditText and applies it twice: to
 * the static UrlConfig.SERVER_IP and to the "ip_port" preference.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.ui.LoginActivity;
import com.cx.tools.CXPreferencesUtil;

public class ServerAddressSaveListener implements android.content.DialogInterface.OnClickListener {

    private final LoginActivity activity;

    private final EditText addressInput;

    public ServerAddressSaveListener(LoginActivity activity, EditText addressInput) {
        this.activity = activity;

        this.addressInput = addressInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String addr = addressInput.getText().toString().trim();
        // The static field changes the address for the running process, and the saved preference
        // keeps a copy; whatever is typed, even nothing, is stored after trimming.
        UrlConfig.SERVER_IP = addr;
        CXPreferencesUtil.saveString(activity, "ip_port", addr);
    }
}
