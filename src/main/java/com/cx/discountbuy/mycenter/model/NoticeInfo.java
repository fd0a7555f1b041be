/*
 * Serializable holder for one page of notice results: status flags, paging values, a total count
 * and the items.
 */
package com.cx.discountbuy.mycenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public boolean success;

	public int err_code;

	public int start;
	
	public int limit;
	
	public int total_count;
	
	public ArrayList<NoticeItem> list;
}
