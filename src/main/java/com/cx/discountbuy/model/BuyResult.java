/*
 * Paged bidder list: start and total_count describe the page, and each BuyResultUser holds one
 * bidder.
 */
package com.cx.discountbuy.model;

import java.util.ArrayList;

/**
 * 商品的出价用户列表
 */
public class BuyResult {
	public boolean success;
	public int err_code;
	public int start;
	public int total_count;
	public ArrayList<BuyResultUser> list;

	public static class BuyResultUser {
		public String nickname;
		public String head_url;
		public int discount_price;
	}
}
