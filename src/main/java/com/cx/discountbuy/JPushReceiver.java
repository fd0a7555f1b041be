/*
 * Receives JPush broadcasts and acts on each by its intent action. It stores the registration ID
 * and starts the app's first task, and it passes custom messages of type 1 to PushDataHandler. It
 * starts or stops PreDownloadService as the Wi-Fi state changes. A static listener list and the
 * "sp_notice_has_show" preference hold the notice state. Push messages set both to shown, and
 * notifyNoticeHidden sets both to hidden. Every broadcast, whatever its action, ends by starting
 * CXActService and CXLogService if they are not already running.
 */
package com.cx.discountbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cx.discountbuy.push.PushDataHandler;
import com.cx.discountbuy.services.CXActService;
import com.cx.discountbuy.services.CXLogService;
import com.cx.discountbuy.task.PreDownloadService;
import com.cx.tools.LogUtils;
import com.cx.tools.NetUtils;
import com.cx.tools.ServiceUtils;
import com.cx.tools.SpUtils;
import com.cx.tools.log.ShareLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    
    /**
     * Created lazily by addNoticeListener and shared across all receiver instances, so it stays
     * null until the first listener registers.
     */
    private static ArrayList<NoticeListener> noticeListeners;
    
    /**
     * Tells every listener the notice is gone and always writes false to the flag, even when no
     * listener is registered.
     */
    public static void notifyNoticeHidden(){
        if(noticeListeners != null && noticeListeners.size() > 0){
            for(NoticeListener listener : noticeListeners){
                listener.onNoticeChanged(false);
            }
        }
        SpUtils.putValue(MyApplication.getInstance(), "sp_notice_has_show", false);
    }
    
    /**
     * Duplicates are kept, so a listener added twice is notified twice per change.
     */
    public static void addNoticeListener(NoticeListener listener){
        if(noticeListeners == null){
            noticeListeners = new ArrayList<NoticeListener>();
        }
        noticeListeners.add(listener);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Each branch compares the action with one JPush constant, and any action matching none of
        // them falls through to the log in the final else.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            SpUtils.putValue(context, "j_push_id", bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            // Task 0 starts only after the registration ID is saved, so that task can read
            // "j_push_id" from preferences.
            MyApplication.getInstance().startTask(0, null);
        }else
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.log(context, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            try {
                // A message that is not valid JSON throws JSONException here, which the catch
                // below only prints.
                JSONObject jo = new JSONObject(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                if (jo != null) {
                    // optInt returns 0 when "msg_type" is missing or not numeric, which matches no
                    // case, so such a message is ignored.
                    switch (jo.optInt("msg_type")) {
                    case 1:
                        // getJSONObject throws if "datas" is absent, so a type-1 message without
                        // it reaches neither the listeners nor the flag.
                        PushDataHandler.handle(jo.getJSONObject("datas"));
                        //通知更新
                        if(noticeListeners != null && noticeListeners.size() > 0){
                            for(NoticeListener listener : noticeListeners){
                                listener.onNoticeChanged(true);
                            }
                        }
                        // Listeners are told even when nobody is logged in, but the persisted flag
                        // is set to true only when a user token exists.
                        if(!TextUtils.isEmpty(SpUtils.getValue(context,"user_token",""))) {
                            SpUtils.putValue(MyApplication.getInstance(), "sp_notice_has_show", true);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            ShareLog.log("JPush", "[JPushReceiver] 接收到推送下来的通知");
            ShareLog.log("JPush", "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            ShareLog.log("JPush", "[JPushReceiver] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            ShareLog.log("JPush", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The service starts on Wi-Fi if it is not already running. It stops on mobile data.
            // With no network at all, neither branch runs and its state is left unchanged.
            if(NetUtils.isWifiConnected(context) && !ServiceUtils.isServiceRunning(context, PreDownloadService.class.getName())){
                context.startService(new Intent(context.getApplicationContext(),PreDownloadService.class));
            }else if(!NetUtils.isWifiConnected(context) && NetUtils.isNetworkAvailable(context)){
                context.stopService(new Intent(context.getApplicationContext(),PreDownloadService.class));
            }

        } else {
            ShareLog.log("JPush", "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
        
        // This runs after every action, including unhandled ones, so any push broadcast restarts
        // these two services if they have stopped.
        if(!ServiceUtils.isServiceRunning(context, CXActService.class.getName())){
            context.startService(new Intent(context.getApplicationContext(),CXActService.class));
        }
        if(!ServiceUtils.isServiceRunning(context, CXLogService.class.getName())){
            context.startService(new Intent(context.getApplicationContext(),CXLogService.class));
        }
    }
}
