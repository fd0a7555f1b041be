/*
 * Serializable wrapper around one image URL string, used in GoodsInfo and RecommendHotProItem
 * lists.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class ImageURLItem implements Serializable {
	public String img_url;
}
