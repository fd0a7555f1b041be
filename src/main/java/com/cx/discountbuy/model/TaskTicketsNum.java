/*
 * Adds a single int coupon_task count to the fields of BaseHttpResult.
 */
package com.cx.discountbuy.model;

/**
 * 功能说明：完成任务获得的卡劵数量
 */
public class TaskTicketsNum extends BaseHttpResult {
    public int coupon_task;//任务卡劵的数量
}
