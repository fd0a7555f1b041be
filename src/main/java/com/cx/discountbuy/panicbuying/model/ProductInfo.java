/*
 * Serializable page of ProductItem entries with start, limit and total_count.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfo implements Serializable{
	public boolean success;
	public int unix_time;
	public int start;
	public int limit;
	public int total_count;
	/**
	 * Starts as an empty list, so it is iterable without a null check unless reassigned.
	 */
	public ArrayList<ProductItem> list = new ArrayList<ProductItem>();

}
