/*
 * Forwards a pushed custom message to NoticesMgr, which shows it as a notice notification.
 */
package com.cx.discountbuy.push;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.notice.NoticesMgr;

import org.json.JSONObject;

/**
 * 处理推送下来的自定义消息数据
 */
public class PushDataHandler {

    /**
     * datas 为一条公告，以通知栏显示并计入未读公告数
     */
    public static void handle(JSONObject datas) {
        NoticesMgr.getInstance(MyApplication.getInstance()).showPushNotice(datas);
    }
}
