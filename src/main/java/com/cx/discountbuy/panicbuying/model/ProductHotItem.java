/*
 * Plain record pairing a discount_sn with a goods id and name.
 */
package com.cx.discountbuy.panicbuying.model;

public class ProductHotItem {
	public String discount_sn;
	public int goods_id;
	public String goods_name;
}
