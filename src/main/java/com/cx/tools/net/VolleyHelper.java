/*
 * Owns one app-wide Volley RequestQueue, which getMe creates lazily with a disk cache under the
 * context's cache directory and starts right away. Requests can be added with a tag so
 * cancelRequests can cancel them as a group. releaseMe stops and drops the queue, and the next
 * getMe builds and starts a fresh one. The Context from the first getInstance call is kept for the
 * life of the singleton, and contexts passed later are ignored.
 */
package com.cx.tools.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyHelper {

    private volatile static VolleyHelper instance = null;
    private Context context;
    //请求队列
    private RequestQueue requestQueue = null;


    private VolleyHelper(Context context) {
        this.context = context;
    }

    public static VolleyHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyHelper.class) {
                if (instance == null) {
                    instance = new VolleyHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加请求到请求队列， 以便请求
     * @param req
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if (req != null) {
            // getMe starts the queue on first use, so adding a request is enough for it to be
            // dispatched.
            getMe().add(req);
        }
    }

    /**
     * 添加请求到请求队列，以便请求 ， 同时设置tag方便取消请求
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag leaves any existing tag on the request unchanged.
        if (!TextUtils.isEmpty(tag)) {
            req.setTag(tag);
        }
        addToRequestQueue(req);
    }

    /**
     * 取消所有带有该tag的请求
     * @param tag
     */
    public void cancelRequests(Object tag) {
        // getMe builds the queue when it is absent, so it never returns null here; only a null tag
        // stops the call, and calling getMe may start a queue that releaseMe had dropped.
        if (getMe() == null || tag == null) {
            return;
        }
        getMe().cancelAll(tag);
    }

    /**
     * 获取RequestQueue对象
     * @return
     */
    public RequestQueue getMe() {
        if (requestQueue == null) {
            // The cache lives in a CXvolley subfolder of the app cache directory.
            File cacheDir = new File(context.getCacheDir(), "CXvolley");

            // Falls back to CXvolley/0 if the package can't be found. Only the HttpClient stack
            // below uses this user agent.
            String userAgent = "CXvolley/0";
            try {
                String packageName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                userAgent = packageName + "/" + info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            HttpStack stack = null;
            // 2.3及以上使用HttpURLConnection，以下使用HttpClient
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                stack = new HurlStack();
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
            BasicNetwork network = new BasicNetwork(stack);
            // start() launches Volley's cache and network dispatcher threads; until it runs, added
            // requests aren't processed.
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            requestQueue.start();
        }
        return requestQueue;
    }

    public void releaseMe(){
        if(requestQueue != null){
            // stop() quits the dispatcher threads, so requests still in this queue are left
            // unprocessed; clearing the field makes the next getMe build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }


}
