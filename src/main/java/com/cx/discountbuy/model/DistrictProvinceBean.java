/*
 * Top of the region tree; toString returns name, so adapters that call it show the province name.
 */
package com.cx.discountbuy.model;

import java.util.List;

/**
 * 省份，list 为其下的城市
 */
public class DistrictProvinceBean {
	public String name;
	public int regionId;
	public List<CityBean> list;

	public DistrictProvinceBean(List<CityBean> list, String name, int regionId) {
		this.list = list;
		this.name = name;
		this.regionId = regionId;
	}

	@Override
	public String toString() {
		return name;
	}
}
