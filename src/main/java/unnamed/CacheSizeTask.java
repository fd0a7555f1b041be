/*
 * Works out the size of the app's cache folder off the UI thread and writes a readable size into
 * the settings screen's cache label. doInBackground runs the calculation, and onPostExecute shows
 * the result back on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import com.cx.discountbuy.mycenter.MySettingActivity;

public class CacheSizeTask extends AsyncTask<Void, Void, Long>
{
    final MySettingActivity activity;

    public CacheSizeTask(MySettingActivity activity)
    {
        this.activity = activity;
    }

    protected Long calculateCacheSize(Void[] params)
    {
        // The cache root is the external storage directory plus /discount/, and the activity's
        // clean manager measures that path.
        String path = Environment.getExternalStorageDirectory() + "/discount/";
        return Long.valueOf(MySettingActivity.getCleanManager(this.activity).caculateCacheSize(this.activity, path));
    }

    protected void showCacheSize(Long size)
    {
        // A null, zero or negative size shows 0M and never reaches formatCacheSize.
        if ((size == null) || (size.longValue() <= 0L)) {
            MySettingActivity.getCacheSizeView(this.activity).setText("0M");
        }
        else
        {
            MySettingActivity.getCacheSizeView(this.activity).setText(MySettingActivity.formatCacheSize(this.activity, size.longValue()));
        }
    }

    @Override
    protected Long doInBackground(Void... params)
    {
        return calculateCacheSize(params);
    }

    @Override
    protected void onPostExecute(Long size)
    {
        showCacheSize(size);
    }

    @Override
    protected void onPreExecute()
    {
    }
}
