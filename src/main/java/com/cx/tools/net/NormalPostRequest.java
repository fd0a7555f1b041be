/*
 * A Volley request that sends string form parameters and parses the response body as one JSON
 * object. The method depends on the params: null means GET, anything else means POST. Null values
 * in the map are replaced with empty strings in place, and the same map is handed to Volley
 * through getParams.
 */
package com.cx.tools.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostRequest extends Request<JSONObject> {

    private Listener<JSONObject> listener;
    private Map<String, String> params;


    public NormalPostRequest(String url, ErrorListener errorListener, Listener<JSONObject> listener, Map<String, String> params) {
        // An empty but non-null map still makes a POST.
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        this.params = params;
        replaceNullValues(this.params);
        this.listener = listener;
    }

    private void replaceNullValues(Map<String, String> params)
    {
        if(params == null || params.size() <= 0){
            return;
        }

        // This edits the caller's map, because this.params is the same object.
        for (Map.Entry<String, String> entry:params.entrySet()) {
            if(entry.getValue() == null){
                params.put(entry.getKey(),"");
            }
        }

    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> volleyResponse;

        try {
            // Decodes the body with the charset from Content-Type; Volley's parseCharset falls
            // back to ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A body that isn't a JSON object, such as a JSON array or an empty body, becomes a
            // ParseError and goes to the error listener.
            volleyResponse = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JSONException e) {
            volleyResponse = Response.error(new ParseError(e));
        }

        return volleyResponse;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley delivers this on the main thread by default; listener must not be null.
        listener.onResponse(response);
    }
}
