package com.cx.discountbuy.ui.cooperation;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.cooperation.jscall.JsCallFactory;
import com.cx.tools.loglocal.CXLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.BrowserDownloadListener;
import unnamed.BrowserWebChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.PostUrlCallback;
import unnamed.UrlLoadCallback;

/**
 * 自定义的浏览器主要分为2种 get 和 post 方式的
 * 客户端已经将这2种请求的参数传递过来
 * @see BaseBrowserFragment#getHttpMethod()
 * @see BaseBrowserFragment#getParams()
 * @see BaseBrowserFragment#getUrl()
 */
public  abstract  class BaseBrowserFragment extends Fragment{
    /**
     * mMainView is the root inflated in onCreateView; mInflater is set in onCreate, so it must run
     * first, which the fragment lifecycle ensures.
     */
    protected  View mMainView;
    protected  LayoutInflater mInflater;


    /**
     * Argument keys read back by getHttpMethod, getParams and getUrl.
     */
    public static final String EXTRA_METHOD = "extra_method";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_URL = "extra_url";
    /**
     * Link scheme compared case-insensitively here and in JsCallFactory.call.
     */
    public static final String PROTOCAL_PREFIX = "discount://";

    public static final String TAG = BaseBrowserFragment.class.getSimpleName();

    /**
     * Values stored under EXTRA_METHOD; onCreateView loads nothing for any other value.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    public  WebView mWebView;
    public  ProgressBar mProgressBar;

    /**
     * One client per fragment, shared by loadUrl and postUrl.
     */
    protected HttpUtils httpUtils = new HttpUtils();

    //获取内容区域的layout id
    public abstract int getContentRes();

    /**
     * Throws a RuntimeException at once if the layout lacks the web_view or progressBar ids,
     * because every later step dereferences these fields.
     */
    @TargetApi(19)
    public void initView(View view){
        mWebView = (WebView)view.findViewById(R.id.web_view);
        if(mWebView == null){
            throw new RuntimeException("WebView id must be web_view");
        }
        mProgressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        if(mProgressBar == null){
            throw new RuntimeException("ProgressBar id must be progressBar");
        }
        mProgressBar.setProgress(10);

        // setWebContentsDebuggingEnabled exists only from API 19, and it is turned on only when
        // the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setDownloadListener(new BrowserDownloadListener(this, null));

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must stay on because JsCall.callback reports back by loading javascript: URLs
        // into this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public void initWebViewClient(){
        mWebView.setWebViewClient(new BrowserWebViewClient(this));
    }

    public void initWebChromeClient(){
        mWebView.setWebChromeClient(new BrowserWebChromeClient(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the inflater saved in onCreate rather than the parameter, and passes no parent, so
        // the root's layout params are not taken from the container.
        mMainView = mInflater.inflate(getContentRes(), null);

        // Order matters: initView assigns mWebView, which both client setters dereference, and
        // loading starts only after the clients are attached.
        initView(mMainView);
        initWebViewClient();
        initWebChromeClient();
        // load url
        int method = getHttpMethod();
        if (method == GET) {
            loadUrl();
        } else if (method == POST) {
            postUrl();
        }
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist from API 11; the WebView is paused in onStop and
        // resumed in onResume.
        if (mWebView!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            mWebView.onResume();
        }
    }

    @Override
    @TargetApi(11)
    public void onStop() {
        super.onStop();
        if(mWebView!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            mWebView.onPause();
        }
    }



    /**
     * Falls back to GET when there are no arguments or no stored method.
     */
    public int getHttpMethod() {
        Bundle args = getArguments();
        int method = GET;
        if (args != null) {
            method = args.getInt(EXTRA_METHOD,GET);
            CXLog.i("webview", "method --> " + method);
        }
        return method;
    }

    /**
     * Returns null without arguments; the stored Serializable must be a HashMap, or the cast
     * throws ClassCastException.
     */
    public HashMap<String,String> getParams() {
        HashMap<String,String> params = null;
        Bundle args = getArguments();
        if (args != null) {
            params = (HashMap<String,String>)args.getSerializable(EXTRA_PARAMS);
            CXLog.i("webview", "params --> " + params);
        }
        return params;
    }

    public String getUrl() {
        String url = null;
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(EXTRA_URL);
            CXLog.i("webview", "url --> " + url);
        }
        return url;
    }

    // get参数拼接
    public String buildparams(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        Set<String> keyset = params.keySet();
        if(keyset == null){
            return "";
        }
        for (String key : keyset) {
            sb.append(key + "=" + params.get(key) + "&");
        }
        // Each pair ends with "&", so the last one is cut off at lastIndexOf.
        String ret = sb.toString().trim();
        if(ret.endsWith("&")){
            ret = ret.substring( 0, ret.lastIndexOf("&") );
        }
        return ret == null ? "" : ret;
    }


    public void loadUrl() {
        String params = buildparams(getParams());
        String url = getUrl();
        if(!TextUtils.isEmpty(params)){
            if(url.contains("?")){
                url = url + "&" + params;
            }else{
                url = url + "?" + params;
            }
        }
        httpUtils.send(HttpMethod.GET, url, new UrlLoadCallback(this, url));
    }


    public void postUrl() {
        String url = getUrl();
        Map<String,String> params = getParams();
        RequestParams requestParams = new RequestParams();
        // Entries with a null key or value are left out of the body, but PostUrlCallback still
        // receives the full map.
        if (params != null) {
            for (String key : params.keySet()) {
                if(key == null){
                    continue;
                }
                String value = params.get(key);
                if(value == null){
                    continue;
                }
                requestParams.addBodyParameter(key, value);
            }
        }
        httpUtils.send(HttpMethod.POST, url, requestParams, new PostUrlCallback(this, url, params));
    }


    public void onBrowserPageStarted(WebView view, String url, Bitmap favicon){}
    public void onBrowserPageFinished(WebView view, String url){}
    public void onBrowserReceivedError(WebView view, int errorCode, String description, String failingUrl){}
    public boolean shouldBrowserOverrideUrlLoading(WebView view, String url){
        CXLog.d("jscall", url);
        boolean override = true;
        if (TextUtils.isEmpty(url) || url.length() < PROTOCAL_PREFIX.length()) {
            mWebView.loadUrl(url);
        } else if(PROTOCAL_PREFIX.equalsIgnoreCase(url.substring(0, PROTOCAL_PREFIX.length()))) {
            JsCallFactory.getInstance().call(getActivity(),mWebView, url);
        }else {
            mWebView.loadUrl(url);
        }
        return override;
    }
    public void onBrowserReceivedTitle(WebView view, String title){}


}
