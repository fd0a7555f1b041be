/*
 * Item row of a list, with id public and the rest behind accessors. Counts and prices are kept as
 * strings, so any arithmetic needs parsing first.
 */
package com.cx.discountbuy.model;

/**
 * 清单中的一件商品
 */
public class ShoppingCart {
	public int id;
	private String proName;
	private String proImg;
	private String proCount;
	private String shopPrice;
	private String markPrice;

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setProImg(String proImg) {
		this.proImg = proImg;
	}

	public String getProCount() {
		return proCount;
	}

	public void setProCount(String proCount) {
		this.proCount = proCount;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setMarkPrice(String markPrice) {
		this.markPrice = markPrice;
	}
}
