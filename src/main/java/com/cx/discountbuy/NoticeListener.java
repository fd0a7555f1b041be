/*
 * Callback told whether any notice is pending each time that changes.
 */
package com.cx.discountbuy;

/**
 * 消息通知状态变化监听
 */
public interface NoticeListener {

    void onNoticeChanged(boolean hasNotice);
}
