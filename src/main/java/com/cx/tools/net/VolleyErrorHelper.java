/*
 * Turns a Volley error into a numeric code and a message for MyResponseError. getErrorHintCode
 * picks a ResultCode value for timeouts and lost connections, or the server's HTTP status when
 * there is one. getErrorHintStr returns the localized network_connect_error string in every case
 * except a server or auth error with status 401, 404 or 422, which uses the error's own message.
 */
package com.cx.tools.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cx.tools.R;

public class VolleyErrorHelper {

    /**
     * Reached only from getErrorHintStr after isServerProblem is true, so the cast to VolleyError
     * holds. The result may be null when the error carries no message.
     */
    private static String getServerProblemStr(Object error, Context context){

        String errorStr = null;

        VolleyError volleyError = (VolleyError) error;

        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    errorStr = volleyError.getMessage();
                    break;
                default:
                    errorStr = context.getResources().getString(R.string.network_connect_error);
                    break;
            }
        }else{
            errorStr = context.getResources().getString(R.string.network_connect_error);
        }

        return errorStr;
    }
    /**
     * Determines whether the error is related to network
     *
     * @param error
     * @return
     */
    public static boolean isNetWrokProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }
    public static int getErrorHintCode(Object error){
        // The default of 98 covers non-Volley objects, plain NetworkError, and VolleyErrors that
        // have no response.
        int errorCode = ResultCode.CODE_NET_ERROR;
        if (error instanceof TimeoutError) {
            errorCode = ResultCode.Code_Time_Out;
        } else if (error instanceof NoConnectionError) {
            errorCode = ResultCode.CODE_SERVER_NET_ERROR;
        } else if (!(error instanceof NetworkError) && error instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) error;
            if(volleyError.networkResponse != null){
                errorCode = volleyError.networkResponse.statusCode;
            }
        }

        return errorCode;
    }

    /**
     * Determines whether the error is related to server
     *
     * @param error
     * @return
     */
    public static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    public static String getErrorHintStr(Object error, Context context) {

        String errorStr ;
        // Only server and auth errors can get a different message; every other branch gives the
        // same connect-error string.
        if (error instanceof TimeoutError) {
            errorStr = context.getResources().getString(R.string.network_connect_error);
        } else if (isServerProblem( error)) {
            errorStr = getServerProblemStr(error, context);
        } else if (isNetWrokProblem( error)) {
            errorStr = context.getResources().getString(R.string.network_connect_error);
        }else {
            errorStr = context.getResources().getString(R.string.network_connect_error);
        }

        return errorStr;
    }
}
