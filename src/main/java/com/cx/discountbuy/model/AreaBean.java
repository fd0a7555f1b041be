/*
 * Leaf of the region tree; toString gives the name for list display.
 */
package com.cx.discountbuy.model;

/**
 * 区县
 */
public class AreaBean {
	public String name;
	public int regionId;

	@Override
	public String toString() {
		return name;
	}
}
