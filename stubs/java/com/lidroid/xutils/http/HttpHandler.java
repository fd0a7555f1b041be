// Small replacement for the xUtils HTTP library (not the library): one request, run on a pool
// thread. A download writes to its target file, appending when the server answers a Range
// request with 206; a 416 to a Range request means the file is already whole. Other requests
// hand back the body as text. cancel() stops it at the next block read.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.task.Priority;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private Priority priority = Priority.DEFAULT;
    private volatile boolean cancelled;

    public HttpHandler(HttpMethod method, String url, RequestParams params, String target, boolean autoResume,
            RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target == null ? null : new File(target);
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    /**
     * The priority is stored but never read in this stub, so it does not change when a request
     * runs. In xUtils it orders the request in the executor's priority queue.
     */
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (cancelled) {
            MAIN.post(callBack::onCancelled);
            return;
        }
        MAIN.post(() -> {
            if (!cancelled) {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            long start = autoResume && target != null && target.exists() ? target.length() : 0;
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            // A GET sends no params at all in this stub. xUtils adds a RequestParams' query-string
            // parameters to the URL of any request.
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream body = conn.getOutputStream()) {
                    body.write((params == null ? "" : params.toFormBody()).getBytes("UTF-8"));
                }
            }
            final int code = conn.getResponseCode();
            if (code == 416 && start > 0) {
                fail(new HttpException(code, conn.getResponseMessage()), "maybe the file has downloaded completely");
                return;
            }
            if (code >= 300) {
                fail(new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                return;
            }
            if (code != 206) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? 0 : start + length;
            long current = start;
            long lastReport = 0;
            OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target, start > 0);
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    if (target != null && now - lastReport >= callBack.getRate()) {
                        lastReport = now;
                        loading(total, current);
                    }
                }
            } finally {
                out.close();
            }
            if (cancelled) {
                MAIN.post(callBack::onCancelled);
                return;
            }
            final T result;
            if (target != null) {
                loading(total, current);
                result = (T) target;
            } else {
                result = (T) new String(((ByteArrayOutputStream) out).toByteArray(), "UTF-8");
            }
            MAIN.post(() -> callBack.onSuccess(new ResponseInfo<T>(code, result)));
        } catch (IOException e) {
            if (cancelled) {
                MAIN.post(callBack::onCancelled);
            } else {
                fail(new HttpException(e), e.getMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void loading(final long total, final long current) {
        MAIN.post(() -> {
            if (!cancelled) {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        MAIN.post(() -> callBack.onFailure(error, msg));
    }
}
