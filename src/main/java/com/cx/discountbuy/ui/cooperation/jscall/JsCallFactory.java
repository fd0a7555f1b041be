package com.cx.discountbuy.ui.cooperation.jscall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cx.discountbuy.ui.AppCooperationActivity;
import com.cx.discountbuy.ui.ProductCooperateActivity;
import com.cx.discountbuy.ui.cooperation.BaseBrowserFragment;
import com.cx.tools.loglocal.CXLog;

import java.util.HashMap;
import java.util.Map;

public class JsCallFactory {

    public static final String GOODS_COOPERATION = "goods_cooperation";
    public static final String APP_COOPERATION = "app_cooperation";//定义合作事件类型
    private JsCallFactory(){

    }

    private static JsCallFactory instance;

    /**
     * Created on the first request and reused afterwards.
     */
    public static JsCallFactory  getInstance() {
        if (instance == null) {
            instance = new JsCallFactory();

        }
        return instance;
    }


    /**protocal_prefix?action=open&openurl=www&params=nameinurl&param1=name1&param2=name2*/
    public IJsCall call(Context context, WebView webView, String route) {
        IJsCall jsCall = null;
        if (TextUtils.isEmpty(route) || route.length() < BaseBrowserFragment.PROTOCAL_PREFIX.length() || !BaseBrowserFragment.PROTOCAL_PREFIX.equalsIgnoreCase(route.substring(0, BaseBrowserFragment.PROTOCAL_PREFIX.length()))) {
            return jsCall;
        }
        int pos = route.indexOf("?");
        // Requires a "?" followed by at least one character; otherwise nothing is parsed.
        if (pos < 0 || route.length() < pos + 2) {
            return jsCall;
        }
        String paramContent = route.substring(pos + 1);
        CXLog.d("jscall",paramContent);
        if (TextUtils.isEmpty(paramContent) == false) {
            String[] params = paramContent.split("&");
            if(params == null) {
                return jsCall;
            }
            Map<String,String> paramValues = new HashMap<String, String>();
            for (String paramValue : params) {
                if (TextUtils.isEmpty(paramValue)) {
                    continue;
                }
                // "k=v=w" keeps only "v"; "k=" and "k" are dropped because split removes trailing
                // empty strings; for a repeated key the later value wins.
                String[] values = paramValue.split("=");
                if (values == null || values.length < 2) {
                    continue;
                }
                paramValues.put(values[0], values[1]);
                //解析完成之后的结果放到Map中.k,v
            }

            {
                jsCall = createJsCall(context,webView,paramValues.get("action"),paramValues);
                if(jsCall !=null) {
                    jsCall.call();
                    jsCall.callback();
                }
            }
        }
        return jsCall;
    }

    /**
     * A null or unknown action matches neither constant, so no activity is started.
     */
    public IJsCall createJsCall(Context context, WebView webView, String action, Map<String, String> params) {
        if (GOODS_COOPERATION.equals(action)){
            //商品合作
            context.startActivity(new Intent(context.getApplicationContext(), ProductCooperateActivity.class));
        } else if(APP_COOPERATION.equals(action)){
            //APP合作
            context.startActivity(new Intent(context.getApplicationContext(), AppCooperationActivity.class));
        }
        return null;
    }
}
