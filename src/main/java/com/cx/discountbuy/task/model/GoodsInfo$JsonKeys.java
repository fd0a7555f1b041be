/*
 * JSON key names for GoodsInfo; each value is spelled exactly like the GoodsInfo field it names,
 * including the lowercase couponqty.
 */
package com.cx.discountbuy.task.model;

public final class GoodsInfo$JsonKeys {
	
	public static final String COUPONQTY_KEY = "couponqty";
	
	public static final String GOOD_ID_KEY = "good_id";
	
	public static final String DISCOUNT_NO_KEY= "discount_no";

	public static final String URL_KEY = "url";
	
	public static final String IMGURL_KEY = "imgUrl";
	
	public static final String SHARETITLE_KEY = "shareTitle";

}
