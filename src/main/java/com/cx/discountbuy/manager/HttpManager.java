/*
 * Generic one-shot request. request records the listener and target class, then sends through
 * NetDataManager. parseNetWorkData maps the reply with Gson into that class and calls returnDatas
 * with the same request type.
 */
package com.cx.discountbuy.manager;

import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.cx.tools.net.ResultCode;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import org.json.JSONObject;

/**
 * 发送一个请求，把返回的json解析成beanClass后交给listener；requestType 原样回传给listener
 */
public class HttpManager<T> implements IVolleyResponseListener {

    public static final String TAG = HttpManager.class.getSimpleName();

    private ReturnDatasListener<T> listener;
    private Class<T> beanClass;

    public void request(int requestType, String url, Map<String, String> params, ReturnDatasListener<T> listener, Class<T> beanClass) {
        this.listener = listener;
        // Kept on the instance, so the reply is handled with whatever the latest request call set.
        this.beanClass = beanClass;
        new NetDataManager(this).request(url, params, requestType, TAG);
    }

    @Override
    public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestType) {
        if (listener == null) {
            return;
        }
        if (!isSuccess) {
            listener.onNetError(requestType, error.statusCode, error.errorStr);
            return;
        }
        T bean;
        try {
            bean = new Gson().fromJson(response.toString(), beanClass);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is reported as a network error, with the JSON_PARSE_ERROR code and
            // the parser message.
            listener.onNetError(requestType, ResultCode.JSON_PARSE_ERROR, e.getMessage());
            return;
        }
        listener.returnDatas(bean, requestType);
    }
}
