/*
 * Gson target for the bill detail reply, holding its items in list.
 */
package com.cx.discountbuy.detailedlist.modle;

import java.util.ArrayList;

/**
 * 账单明细查询的返回
 */
public class DetailedListInfo {
	public ArrayList<DetailedListItem> list;
}
