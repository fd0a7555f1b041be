// Small replacement for the xUtils HTTP library (not the library): starts downloads to a file
// (resuming with a Range header when asked) and GET / form POST requests over HttpURLConnection
// on a shared thread pool. The callbacks come on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    // Only the core threads ever run (the queue has no bound), so the maximum is just a ceiling.
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 64, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        if (size > 0 && size <= EXECUTOR.getMaximumPoolSize()) {
            EXECUTOR.setCorePoolSize(size);
        }
        return this;
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, callBack);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>(HttpMethod.GET, url, null, target, autoResume, callBack));
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return start(new HttpHandler<T>(method, url, params, null, false, callBack));
    }

    private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
        EXECUTOR.execute(handler);
        return handler;
    }
}
