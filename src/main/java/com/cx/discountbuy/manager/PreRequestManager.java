/*
 * Fetches the server time and records in MyApplication how far the server clock is ahead of this
 * device. The offset is then passed to a listener if one was given.
 */
package com.cx.discountbuy.manager;

import android.content.Context;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import org.json.JSONObject;

/**
 * 启动时的预请求：同步服务器时间
 */
public class PreRequestManager implements IVolleyResponseListener {

    public static final String TAG = PreRequestManager.class.getSimpleName();

    private Context context;
    private ReturnDatasListener<Long> listener;

    public PreRequestManager(Context context) {
        this.context = context;
    }

    /**
     * 服务器返回 unixtime（秒），保存服务器时间与本地时间之差；listener 可为 null
     */
    public void requestServerTime(int requestType, ReturnDatasListener<Long> listener) {
        this.listener = listener;
        new NetDataManager(this).request(UrlConfig.SYNC_SERVER_TIME, null, requestType, TAG);
    }

    @Override
    public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestType) {
        if (isSuccess) {
            // Seconds become milliseconds before subtracting: unixtime 1,000,000 against a local
            // clock of 999,998,000 ms gives 2,000, so the server is 2 s ahead. optLong yields 0
            // when the field is missing.
            long timeInterval = response.optLong("unixtime") * 1000 - System.currentTimeMillis();
            MyApplication.mAppContext.setTimeInterval(timeInterval);
            if (listener != null) {
                listener.returnDatas(timeInterval, requestType);
            }
        } else if (listener != null) {
            // On failure the stored offset keeps its old value.
            listener.onNetError(requestType, error.statusCode, error.errorStr);
        }
    }
}
