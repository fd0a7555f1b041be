/*
 * Sends one request through NormalPostRequest on the shared VolleyHelper queue: a POST, or a GET
 * when the params are null. The same object acts as both the success and the error listener for
 * that request. Each callback passes its result to the IVolleyResponseListener together with the
 * requestType recorded when the request was sent, so one listener can tell requests apart. The
 * requestType and requestUrl fields are overwritten by each request call, and callbacks read
 * whatever they hold when they fire.
 */
package com.cx.tools.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cx.tools.conf.CXToolsMgr;
import com.cx.tools.loglocal.CXLog;

import java.util.Map;

import org.json.JSONObject;

public class NetDataManager implements ErrorListener, Listener<JSONObject> {

    public interface IVolleyResponseListener {

        /**
         * 网络数据请求返回回调
         * @param isSuccess
         * @param response
         * @param error
         * @param requestType
         */
        void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestType);

    }

    /**
     * May be null; in that case responses and errors are only logged.
     */
    private IVolleyResponseListener listener;
    private int requestType;
    private String requestUrl;

    public NetDataManager(IVolleyResponseListener theListener) {
        listener = theListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        CXLog.d(NetDataManager.class.getSimpleName(), "url=" + requestUrl + ",onErrorResponse---->" + error + ",Response statusCode---->" + (error.networkResponse != null ? error.networkResponse.statusCode : "null"));

        String msgStr = VolleyErrorHelper.getErrorHintStr(error, CXToolsMgr.application);

        MyResponseError errorCode = null;
        if(listener != null){
            // Uses the real HTTP status when the server answered; otherwise it maps the error
            // class to a ResultCode value. For example, a TimeoutError with no response gives 99.
            if(error != null && error.networkResponse != null)
            {
                errorCode = new MyResponseError(error.networkResponse.statusCode,msgStr);
            }else{
                errorCode = new MyResponseError(VolleyErrorHelper.getErrorHintCode(error), msgStr);
            }
            listener.parseNetWorkData(false, null, errorCode, requestType);
        }
    }

    @Override
    public void onResponse(JSONObject response) {


        CXLog.d(NetDataManager.class.getSimpleName(), "url=" + requestUrl + ", onResponse  response=" + response + ",requestType == "+requestType);

        if(listener != null){
            // A success carries the parsed JSON and a null error.
            listener.parseNetWorkData(true, response, null, requestType);
        }

    }

    public void request(String requestUrl, Map<String, String> paramters, int requestType, String TAG){

        this.requestType = requestType;
        this.requestUrl = requestUrl;

        NormalPostRequest normalPostRequest = new NormalPostRequest(requestUrl,this, this,paramters);
        // The timeout is 10 s with 0 retries, so the backoff multiplier of 1.0 never comes into
        // play.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(10*1000, 0, 1.0f));
        Log.i(NetDataManager.class.getSimpleName(), "request url=" + requestUrl + ",paramters=" + paramters);
        // The TAG lets VolleyHelper.cancelRequests cancel this request later; an empty or null TAG
        // leaves it untagged.
        VolleyHelper.getInstance(CXToolsMgr.application).addToRequestQueue(normalPostRequest,TAG);//添加到请求队列中

    }

    public void request(String requestUrl, Map<String, String> paramters, int requestType, String TAG,int timeOutMills){

        this.requestType = requestType;
        this.requestUrl = requestUrl;

        NormalPostRequest normalPostRequest = new NormalPostRequest(requestUrl,this, this,paramters);
        // Same as the other request method, but it uses the caller's timeout in milliseconds,
        // still with no retries.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(timeOutMills, 0, 1.0f));
        Log.i(NetDataManager.class.getSimpleName(), "request url=" + requestUrl + ",paramters=" + paramters);
        VolleyHelper.getInstance(CXToolsMgr.application).addToRequestQueue(normalPostRequest,TAG);//添加到请求队列中

    }
}
