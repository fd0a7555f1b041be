/*
 * One finished draw, with its goods, number, end time and winner.
 */
package com.cx.discountbuy.model;

/**
 * 一期开奖记录，end_time 单位为秒
 */
public class PassLotteyRecordItem {
	public String goods_name;
	public String discount_sn;
	public long end_time;
	public WinnerItem winner;
}
