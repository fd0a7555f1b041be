/*
 * One selectable cooperation type, its numeric id paired with a display name.
 */
package com.cx.discountbuy.model;

/**
 * APP推广合作方式
 */
public class CooperationMethodBean {
	public int type_id;
	public String type_name;
}
