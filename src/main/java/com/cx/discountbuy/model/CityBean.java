/*
 * Middle level of the region tree, between province and area; toString gives name.
 */
package com.cx.discountbuy.model;

import java.util.List;

/**
 * 城市，list 为其下的区县
 */
public class CityBean {
	public String name;
	public int regionId;
	public List<AreaBean> list;

	@Override
	public String toString() {
		return name;
	}
}
