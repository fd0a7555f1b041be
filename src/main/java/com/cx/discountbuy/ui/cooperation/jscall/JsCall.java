/*
 * A base for IJsCall actions: it keeps the WebView and a private copy of the parsed link
 * parameters. call is an empty default, and callback builds a javascript: URL from the subclass's
 * function name and arguments and loads it into the WebView.
 */
package com.cx.discountbuy.ui.cooperation.jscall;

import android.text.TextUtils;
import android.webkit.WebView;

import com.cx.tools.loglocal.CXLog;

import java.util.HashMap;
import java.util.Map;

public abstract class JsCall implements IJsCall {

    protected WebView mWebView;

    protected Map<String,String> mParams = new HashMap<String,String>();

    public JsCall(WebView webView, Map<String, String> params){
        this.mWebView = webView;
        if (params != null) {
            mParams.putAll(params);
        }
    }

    //call native and callback web
    @Override
    public void call() {

    }

    @Override
    public void callback() {
        String funName = getCallbackFun();
        String params  = getCallbackParams();
        // Both parts are required. Function "onDone" with params "1" loads "javascript:onDone(1)".
        // params is inserted raw, so it must already be valid JavaScript argument text.
        if (TextUtils.isEmpty(funName) || TextUtils.isEmpty(params)) {
            return;
        }
        String jsMethod = "javascript:"+ funName + "(" +params + ")";
        CXLog.i("jscall", jsMethod);
        mWebView.loadUrl(jsMethod);
    }



}
