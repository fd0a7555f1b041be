/*
 * Paged list of finished draws; start and total_count describe the page.
 */
package com.cx.discountbuy.model;

import java.util.ArrayList;

/**
 * 往期开奖记录列表
 */
public class PassedLotteryRecordInfo {
	public boolean success;
	public int err_code;
	public int start;
	public int total_count;
	public ArrayList<PassLotteyRecordItem> list;
}
