package unnamed;

import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.util.DataCleanManager;

import java.io.File;

/**
 * Returns false for the user-token file, phoneRecode.txt and the listed preference keys, and true
 * for everything else.
 */
class ClearDataListener extends DataCleanManager.DefaultClearCacheListener
{
    final String userToken;
    final ClearAllDataTask owner;

    ClearDataListener(ClearAllDataTask owner, String userToken)
    {
        this.owner = owner;
        this.userToken = userToken;
    }

    public boolean onClearInternalFiles(File file)
    {
        return (!this.userToken.equals(file.getName())) && (!"phoneRecode.txt".equals(file.getName()));
    }

    public boolean onClearSharePreference(String name, String key)
    {
        // False for "user_token", its "token_expires", "is_first_open" and the activity's current
        // token. When getUserToken returns null, that last test is skipped.
        return (!"user_token".equals(key)) && (!"token_expires".equals(key)) && (!"is_first_open".equals(key)) && ((MySettingActivity.getUserToken(this.owner.activity) == null) || (!MySettingActivity.getUserToken(this.owner.activity).equals(key)));
    }
}
