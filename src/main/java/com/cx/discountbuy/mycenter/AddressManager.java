/*
 * Relays address and district network requests to a listener. loadAddress hands a URL, parameters,
 * request code and tag to a fresh NetDataManager, which reports back through parseNetWorkData. On
 * success, a reply whose code matches one of six UrlConfig address or district types is logged and
 * passed with that code to processAddressResult. On failure, onNetError is called instead. The
 * listener is held weakly, so no callback happens once it has been collected.
 */
package com.cx.discountbuy.mycenter;

import android.content.Context;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class AddressManager  implements IVolleyResponseListener {
    private static final String TAG = AddressManager.class.getSimpleName();
    /**
     * Weak so this manager does not keep the listener reachable; both notify methods check for a
     * cleared reference before calling it.
     */
    private WeakReference<AddressManager$AddressResultListener> listenerRef;
    private Context context;


    public AddressManager(AddressManager$AddressResultListener listener) {
        context = MyApplication.mAppContext;
        listenerRef = new WeakReference<AddressManager$AddressResultListener>(listener);
    }

    /**
     * Each call builds a new NetDataManager with this manager as its response listener, so replies
     * can be told apart only by the request code they carry.
     */
    public void loadAddress(String url,  Map<String, String> params, int requestCode, String tag) {
        final NetDataManager mNetDataManager = new NetDataManager(this);
        mNetDataManager.request(url, params, requestCode, tag);
    }

    /**
     * 通知调用者网络错误。
     */
    private void notifyNetError() {
        if (listenerRef != null) {
            AddressManager$AddressResultListener listener = listenerRef.get();
            if (listener != null) {
                listener.onNetError();
            }
        }
    }

    /**
     * 通知调用者处理请求结果。
     */
    private void notifyResult(JSONObject jsonObject, int currentPage) {
        if (listenerRef != null) {
            AddressManager$AddressResultListener listener = listenerRef.get();
            if (listener != null) {
                listener.processAddressResult(jsonObject, currentPage);
            }
        }
    }

    @Override
    public void parseNetWorkData(boolean status, JSONObject jsonObject, MyResponseError myError, int currentPage) {
        if(status == true){
            // Every branch forwards the same way and differs only in its log line; a success with
            // a code outside these six gets no callback at all, not even onNetError.
            if(currentPage == UrlConfig.ADDRESS_ADD_TYPE){
                CXLog.d(TAG,"添加地址："+jsonObject.toString());
                notifyResult(jsonObject, currentPage);
            }else if(currentPage == UrlConfig.ADDRESS_UPDATE_TYPE){
                CXLog.d(TAG,"修改地址："+jsonObject.toString());
                notifyResult(jsonObject, currentPage);
            }else if(currentPage == UrlConfig.ADDRESS_LIST_TYPE){
                CXLog.d(TAG, "收获地址列表数据result=" + jsonObject.toString());
                notifyResult(jsonObject, currentPage);
            }else if(currentPage == UrlConfig.ADDRESS_DELETE_TYPE){
                CXLog.d(TAG, "删除收获地址result=" + jsonObject.toString());
                notifyResult(jsonObject, currentPage);
            }else if(currentPage == UrlConfig.DISTRICT_List_TYPE){
                CXLog.d(TAG, "获取地区列表result=" + jsonObject.toString());
                notifyResult(jsonObject, currentPage);
            } else if(currentPage == UrlConfig.ADDRESS_DEFAULT_TYPE){
                CXLog.d(TAG, "默认地址信息="+jsonObject.toString());
                notifyResult(jsonObject, currentPage);
            }

        }else{
            // Any failed status, whatever the request code, ends up in onNetError; myError is not
            // passed on to the listener.
            notifyNetError();
        }
    }


}
