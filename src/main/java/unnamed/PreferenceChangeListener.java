/*
 * When the "user_token" preference changes, sets isSyncTicketNum to true on the TaskDataManager
 * singleton; changes to any other key are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.ui.MainFragmentActivity;

public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String USER_TOKEN_KEY = "user_token";

    private final MainFragmentActivity activity;

    public PreferenceChangeListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Calling equals on the constant means a null key simply fails to match instead of
        // throwing.
        if (USER_TOKEN_KEY.equals(key)) {
            TaskDataManager.getMe().isSyncTicketNum = true;
        }
    }
}
