/*
 * Serializable list of SystemNoticeItem entries with an int interval, a total count and an error
 * code.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemNoticeInfo implements Serializable{
	public boolean success;
	public int interval;
	public ArrayList<SystemNoticeItem> list;
	public int total_count;
	public int err_code;
}
