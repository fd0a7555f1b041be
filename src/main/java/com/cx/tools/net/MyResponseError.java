/*
 * Holds an HTTP status code or a local ResultCode value, together with a display message for a
 * failed request.
 */
package com.cx.tools.net;

public class MyResponseError
{
    public int statusCode;
    public String errorStr;

    public MyResponseError()
    {

    }

    public MyResponseError(int theStatusCode, String theErrorStr)
    {
        statusCode = theStatusCode;
        errorStr = theErrorStr;
    }
}
