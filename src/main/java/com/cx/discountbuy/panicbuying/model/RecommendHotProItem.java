/*
 * Serializable record that shares most ProductItem fields (all but keep_time and single_min) and
 * adds a short name, a second image URL, a Provider and a list of ImageURLItem.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendHotProItem implements Serializable {
	public String discount_sn;
	public int goods_id;
	public String goods_name;
	public String goods_short_name;
	public String goods_img_url;
	public String goods_hd_img_url;
	public String goods_intro;
	public int market_price;
	public int start_time;
	public int end_time;
	public int coupon_num;
	public int coupon_qty;
	public int discount_price;
	public String discount_rate;
	public int close_time;
	public Provider provider;
	public ArrayList<ImageURLItem> goods_images;
}
