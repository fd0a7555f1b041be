// Small replacement for the xUtils HTTP library (not the library): the request methods the app
// sends with HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
