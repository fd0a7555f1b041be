package com.cx.discountbuy.panicbuying.model;

/**
 * Holds one image URL string and no other state.
 */
public class ImageURLItem {
	public String img_url;
}
