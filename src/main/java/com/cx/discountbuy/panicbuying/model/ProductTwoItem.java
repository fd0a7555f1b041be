/*
 * Serializable pair of ProductItem references, both null until set.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class ProductTwoItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public ProductItem productOne;
	public ProductItem productTwo;

}
