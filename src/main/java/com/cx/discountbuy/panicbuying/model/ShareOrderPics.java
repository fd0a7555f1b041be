/*
 * Serializable record of two URL strings, held in ShareOrderItem's pics list.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class ShareOrderPics implements Serializable{
	private static final long serialVersionUID = 1L;
	public String image_url;
	public String thumb_url;
}
