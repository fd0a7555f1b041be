/*
 * Serializable holder for one page of past lottery results, with status flags, paging values, a
 * total count, the items and group_counts.
 */
package com.cx.discountbuy.mycenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PassedLotteryAllInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public boolean success;

	public int err_code;

	public int start;
	
	public int limit;
	
	public int total_count;
	
	public ArrayList<PassedLotteryAllItem> list;
	
	/**
	 * 人数分组
	 */
	public ArrayList<Integer> group_counts;
}
