package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import com.cx.discountbuy.mycenter.MySettingActivity;

/**
 * Measures the cache directory off the main thread and writes the size into the settings label.
 */
public class CacheSizeTask extends AsyncTask<Void, Void, Long>
{
    final MySettingActivity activity;

    public CacheSizeTask(MySettingActivity paramMySettingActivity)
    {
        this.activity = paramMySettingActivity;
    }

    protected Long calculateCacheSize(Void[] paramArrayOfVoid)
    {
        // Same external "/discount/" path that ClearAllDataTask clears.
        String str = Environment.getExternalStorageDirectory() + "/discount/";
        return Long.valueOf(MySettingActivity.getCleanManager(this.activity).caculateCacheSize(this.activity, str));
    }

    protected void showCacheSize(Long paramLong)
    {
        // Null, zero and negative sizes all show "0M", so formatCacheSize only ever receives
        // positive values.
        if ((paramLong == null) || (paramLong.longValue() <= 0L)) {
            MySettingActivity.getCacheSizeView(this.activity).setText("0M");
        }
        else
        {
            MySettingActivity.getCacheSizeView(this.activity).setText(MySettingActivity.formatCacheSize(this.activity, paramLong.longValue()));
        }
    }

    @Override
    protected Long doInBackground(Void... paramArrayOfVoid)
    {
        return calculateCacheSize(paramArrayOfVoid);
    }

    @Override
    protected void onPostExecute(Long paramLong)
    {
        showCacheSize(paramLong);
    }

    @Override
    protected void onPreExecute()
    {
    }
}
