/*
 * Keeps one shopping cart row's child views so ShoppingCartAdapter.getView can rebind a recycled
 * row without looking them up again.
 */
package com.cx.discountbuy.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ShoppingCartAdapter$ViewHolder {
	ImageView image;// 图片
	TextView name;// 商品名称
	CheckBox checkBox;// checkBox
	TextView price;// 商品价格
	TextView count;// 商品数量
	final ShoppingCartAdapter adapter;

	public ShoppingCartAdapter$ViewHolder(ShoppingCartAdapter adapter) {
		this.adapter = adapter;
	}
}
