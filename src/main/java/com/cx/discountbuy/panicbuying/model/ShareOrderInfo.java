/*
 * Serializable page of ShareOrderItem entries with start, limit, total_count and an error code.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareOrderInfo implements Serializable{
	public boolean success;
	public ArrayList<ShareOrderItem> list;
	public int start;
	public int limit;
	public int total_count;
	public int err_code;
}
