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

    ClearDataListener(ClearAllDataTask paramClearAllDataTask, String paramString)
    {
        this.owner = paramClearAllDataTask;
        this.userToken = paramString;
    }

    public boolean onClearInternalFiles(File paramFile)
    {
        return (!this.userToken.equals(paramFile.getName())) && (!"phoneRecode.txt".equals(paramFile.getName()));
    }

    public boolean onClearSharePreference(String paramString1, String paramString2)
    {
        // False for "user_token", its "token_expires", "is_first_open" and the activity's current
        // token. When getUserToken returns null, that last test is skipped.
        return (!"user_token".equals(paramString2)) && (!"token_expires".equals(paramString2)) && (!"is_first_open".equals(paramString2)) && ((MySettingActivity.getUserToken(this.owner.activity) == null) || (!MySettingActivity.getUserToken(this.owner.activity).equals(paramString2)));
    }
}
