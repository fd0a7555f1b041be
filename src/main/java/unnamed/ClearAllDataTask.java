/*
 * Clears the app's stored data from the settings screen on a background thread while a loading
 * dialog is shown. onPreExecute shows the dialog, and doInBackground hands the data path and a
 * ClearDataListener to the clean manager. onPostExecute closes the dialog and resets the cache
 * label to 0M.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import com.cx.discountbuy.R;
import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXPreferencesUtil;

public class ClearAllDataTask extends AsyncTask<Void, Void, Void>
{
    final MySettingActivity activity;
    LoadingDialog           loadingDialog;

    public ClearAllDataTask(MySettingActivity activity)
    {
        this.activity = activity;
        this.loadingDialog = new LoadingDialog(this.activity);
    }

    protected Void clearInBackground(Void[] params)
    {
        String path = Environment.getExternalStorageDirectory() + "/discount/";
        // The current user token defaults to empty text. ClearDataListener compares file names and
        // preference keys against it to decide what its callbacks return.
        String userToken = CXPreferencesUtil.readString(this.activity, "user_token", "");
        ClearDataListener listener = new ClearDataListener(this, userToken);
        MySettingActivity.getCleanManager(this.activity).cleanApplicationData(this.activity, listener, path);
        return null;
    }

    protected void finishClear(Void result)
    {
        this.loadingDialog.cancel();
        MySettingActivity.getCacheSizeView(this.activity).setText("0M");
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return clearInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        finishClear(result);
    }

    @Override
    protected void onPreExecute()
    {
        this.loadingDialog.setText(R.string.clearing);
        this.loadingDialog.show();
    }
}
