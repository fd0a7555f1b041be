/*
 * Plain public-field record of one goods entry, with its images kept as a list of ImageURLItem.
 */
package com.cx.discountbuy.panicbuying.model;

import java.util.ArrayList;

public class GoodsInfo {
	public int goods_id;
	public String goods_name;
	public String goods_intro;
	public String goods_desc_url;
	public ArrayList<ImageURLItem> goods_images;
}
