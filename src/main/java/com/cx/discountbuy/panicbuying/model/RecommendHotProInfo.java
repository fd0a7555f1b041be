/*
 * Serializable wrapper holding a flag, an int time and one RecommendHotProItem.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class RecommendHotProInfo implements Serializable{
	public boolean success;
	public int unix_time;
	public RecommendHotProItem item;
}
