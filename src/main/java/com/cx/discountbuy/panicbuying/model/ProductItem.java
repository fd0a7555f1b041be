/*
 * Serializable record of one product entry, with a fixed serialVersionUID and a toString for
 * logging.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

/**
 * 产品信息;
 *
 */
public class ProductItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String discount_sn;
	public int goods_id;
	public String goods_name;
	public String goods_img_url;
	public String goods_intro;
	public int market_price;
	public int start_time;
	public int end_time;
	public int coupon_num;
	public int coupon_qty;
	public int discount_price;
	public String discount_rate;
	public int close_time;
	/**
	 * The only long field; every other numeric field here is int.
	 */
	public long keep_time;
	public int single_min;
	
	
	@Override
	public String toString() {
		return "ProductItem [discount_sn=" + discount_sn + ", goods_id="
				+ goods_id + ", goods_name=" + goods_name + ", goods_img_url="
				+ goods_img_url + ", goods_intro=" + goods_intro
				+ ", market_price=" + market_price + ", start_time="
				+ start_time + ", end_time=" + end_time + ", coupon_num="
				+ coupon_num + ", coupon_qty=" + coupon_qty
				+ ", discount_price=" + discount_price + ", discount_rate="
				+ discount_rate + "]";
	}
}
